/*
 * Refreshes the title bar cart badge from the count of locally stored cart products, then asks the
 * host HomeActivity to update its own cart count.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentHomeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.HomeActivity
import kotlin.jvm.internal.Lambda

// Cart badge updater - checks the cart count and hides/shows the badge
class CartBadgeUpdater2(val fragment: HomeFragment) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    /**
     * Only an explicit true triggers the refresh; null and false do nothing.
     */
    override fun invoke(check: Boolean?) { if (check == true) {
        val cart = ApiData.getInstance().getCartProducts(fragment.requireContext()).size

        // An empty cart hides the badge and sets its text to 0, while three products, for example,
        // show 3 visibly.
        if (cart == 0) {
            fragment.binding.amsTitleBar.setCartText("0", View.GONE)
            (fragment.activity as HomeActivity).updateCartCount()
        } else {
            fragment.binding.amsTitleBar.setCartText(cart.toString(), View.VISIBLE)
            (fragment.activity as HomeActivity).updateCartCount()
        }
    }}
}
