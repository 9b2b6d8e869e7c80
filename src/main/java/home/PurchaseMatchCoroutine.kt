/*
 * Coroutine body that compares the token with the product details' product ID. On a match it
 * passes (true, details) to the callback, and otherwise (false, null).
 */
package home

import com.android.billingclient.api.ProductDetails as i
import kotlinx.coroutines.CoroutineScope

internal class PurchaseMatchCoroutine(private val token: String, private val purchase: i, private val callback: CheckoutLaunchAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (token == purchase.productId) {
            callback.invoke(Pair(true, purchase))
        } else {
            callback.invoke(Pair(false, null))
        }
    }
}
