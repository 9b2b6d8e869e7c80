/*
 * When told a product was added, reloads the recently viewed products into the home fragment's
 * adapter and shows the section, or hides it when the list is empty.
 */
package home

import android.view.View
import app.fennetro.android.network.ApiData

class RecentlyViewedUpdater(private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(isProductAdded: Boolean) {
        if (isProductAdded) {
            // Nothing happens before the adapter exists. Once it does,
            // mRecentlyAddedProductLayoutParent must also be set, or the !! below throws.
            if (fragment.recentProductsAdapter != null) {
                val recentlyViewedlist = ApiData.getInstance()
                    .getRecentlyViewedProducts(fragment.requireContext())
                fragment.recentProductsAdapter?.updateItems(recentlyViewedlist)
                if (recentlyViewedlist.isNotEmpty()) {
                    fragment.mRecentlyAddedProductLayoutParent!!.visibility = View.VISIBLE
                } else {
                    fragment.mRecentlyAddedProductLayoutParent!!.visibility = View.GONE
                }
            }
        }
    }
}
