/*
 * Matches an expected product id against held product details and reports the result to the
 * callback as a pair.
 */
package home

import com.android.billingclient.api.ProductDetails as i

import kotlinx.coroutines.CoroutineScope

class BillingPurchaseCheckCoroutine(
    private val productId: String,
    private val productDetails: i,
    private val callback: ProfileCompletionChecker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (productId == productDetails.productId) {
            callback(Pair(true, productDetails))
        } else {
            // On a mismatch the details are dropped and null is sent instead.
            callback(Pair(false, null))
        }
    }
}
