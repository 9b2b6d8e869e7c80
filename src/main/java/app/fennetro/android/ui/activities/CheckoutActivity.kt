/*
 * Reuses HomeActivity's screen stack, but starts on the cart and keeps the bottom bar hidden
 * whatever callers ask for.
 */
package app.fennetro.android.ui.activities

import android.view.View
import home.CartFragment

/** Checkout host: HomeActivity's screen stack without the bottom bar, opened on the cart, whose Checkout picks the steps. */
class CheckoutActivity : HomeActivity() {
    override fun openStartScreen() = replaceFragment(CartFragment(), true)

    override fun setBottomBarVisibility(visibility: Int) = super.setBottomBarVisibility(View.GONE)

    /**
     * In checkout the home button closes the activity instead of going back to the home tab.
     */
    override val item_hunts: View get() = View(this).apply { setOnClickListener { finish() } }
}
