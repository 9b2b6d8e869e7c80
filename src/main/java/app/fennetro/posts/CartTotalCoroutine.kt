/*
 * Sums the quantity of each cart product fetched through ApiData and hands the total to the
 * listener on the main dispatcher.
 */
package app.fennetro.posts

import android.content.Context
import app.fennetro.android.network.ApiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cartTotalCoroutine(
    context: Context,
    listener: CartViewModel,
) {
    val cartItems = ApiData.getInstance().getCartProducts(context)
    // An empty cart leaves the total at 0, which is still reported.
    var total = 0

    cartItems.map { item ->
        total += item.quantity.toInt()
    }

    withContext(Dispatchers.Main) {
        listener.updateCartTotal(total)
    }
}
