/*
 * Compares a product's id with an expected id and reports the match to the callback as (true,
 * product), or as (false, null) when the ids differ.
 */
package home

internal class PurchaseCheckCoroutine2(
    private val expectedId: String,
    private val purchase: com.android.billingclient.api.ProductDetails,
    private val callback: BillingCheckHandler
) {
    suspend fun check() {
        if (expectedId == purchase.productId) {
            callback(Pair(true, purchase))
        } else {
            callback(Pair(false, null))
        }
    }
}
