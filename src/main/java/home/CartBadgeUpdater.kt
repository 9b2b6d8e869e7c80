/*
 * Refreshes the cart badge when given true: it reads the stored cart products, shows their count
 * on the page view and asks the host HomeActivity to refresh its count; false does nothing.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentProductCategoryBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.HomeActivity

class CartBadgeUpdater(
    private val fragment: CategoryFragmentHost
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val isClicked = p1 as Boolean
        if (isClicked) {
            val cartProducts = ApiData.getInstance().getCartProducts(fragment.requireContext())
            // An empty cart hides the badge with text 0; three products would show 3 as visible.
            if (cartProducts.size == 0) {
                fragment.binding.custAllPagesView.setCartText("0", View.GONE)
                (fragment.activity as HomeActivity).refreshCartCount()
            } else {
                fragment.binding.custAllPagesView.setCartText(
                    cartProducts.size.toString(),
                    View.VISIBLE
                )
                (fragment.activity as HomeActivity).refreshCartCount()
            }
        }
    }
}
