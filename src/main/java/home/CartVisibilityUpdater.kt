/*
 * Called with true, it loads the saved cart products into the fragment's cart adapter and shows
 * the cart layout only when the list is non-empty. Called with false, it does nothing.
 */
package home

import android.view.View
import app.fennetro.android.network.ApiData

class CartVisibilityUpdater(private val fragment: HomeFragment) : (Boolean?) -> Unit {
    override fun invoke(refresh: Boolean?) {
        // A null argument throws here.
        if (refresh!!) {
            // cartProductsAdapter is lateinit; skip the refresh until it has been set up
            val adapterReady = try {
                fragment.cartProductsAdapter
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
            if (adapterReady) {
                val data = ApiData.getInstance()
                val products = data.getCartProducts(fragment.requireContext())
                fragment.cartProductsAdapter.submitList(products)
                val layout = fragment.mCartLayoutParent
                if (products.isNotEmpty()) {
                    layout.visibility = View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so the empty cart section takes no space.
                    layout.visibility = View.GONE
                }
            }
        }
    }
}
