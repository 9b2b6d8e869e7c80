/*
 * Refreshes the cart badge on the product details screen from the cart kept by ApiData when told
 * to show it; a false argument changes nothing.
 */
package home

import android.view.View

import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.HomeActivity

class CartCountBadgeHandler(fragment: ProductDetailsFragment) : Function1<Boolean, Unit> {
    private val fragment = fragment
    override fun invoke(value: Boolean) {
        val show = value
        if (show) {
            // The activity's own cart count is refreshed in both branches below, whatever the
            // size.
            val size = ApiData.getInstance().getCartProducts(fragment.requireContext()).size
            // An empty cart hides the badge; otherwise, for example with three items, the badge
            // shows "3".
            if (size == 0) {
                (fragment.activity as HomeActivity).updateCartCount()
                (fragment.binding as FragmentProductDetailsBinding).tvCartCount.visibility = View.GONE
            } else {
                (fragment.activity as HomeActivity).updateCartCount()
                (fragment.binding as FragmentProductDetailsBinding).tvCartCount.visibility = View.VISIBLE
                (fragment.binding as FragmentProductDetailsBinding).tvCartCount.text = size.toString()
            }
        }
    }
}
