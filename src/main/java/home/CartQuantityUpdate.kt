/*
 * Suspending task that saves a new quantity for one cart item by its id, then stores that id as
 * the cart view model's selected item.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem
import kotlinx.coroutines.CoroutineScope

class CartQuantityUpdate(val fragment: CartFragment, val item: CartProductItem, val quantity: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiData.getInstance().setCartQuantityWithId(fragment.requireContext(), item.id, quantity.toString())

        fragment.cartViewModel.selectedItemId.value = item.id
    }
}
