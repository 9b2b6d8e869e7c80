/*
 * When the load flag is true, reloads the fragment's cart products from ApiData and redraws the
 * cart view; false does nothing.
 */
package home

import app.fennetro.android.network.ApiData

class CartLoadObserver(
    private val fragment: CartFragment
) : Function1<Boolean, Unit> {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            fragment.cartProducts = ApiData.getInstance()
                .getCartProducts(fragment.requireContext())
            fragment.updateCartView()
        }
    }
}
