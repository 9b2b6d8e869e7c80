/*
 * Receives a Play Billing product details answer and passes it on. An empty list reports (false,
 * null) to the callback at once; otherwise the first product's check runs in a coroutine on the
 * main dispatcher.
 */
package app.fennetro.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import home.BillingPurchaseCheckCoroutine
import home.ProfileCompletionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands the store's answer about [productId] to [callback] as (found, details). */
class PurchaseProductListener(
    private val screen: Any,
    private val callback: ProfileCompletionChecker,
    private val kind: Int,
    private val productId: String
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        // Only the first product is used; if two details come back, the second is ignored.
        val product = details.firstOrNull() ?: return callback(Pair(false, null))
        // BillingPurchaseCheckCoroutine is the coroutine's body and gets the product id, product
        // and callback; it runs on Main whatever thread the billing client calls back on.
        CoroutineScope(Dispatchers.Main).launch(block = BillingPurchaseCheckCoroutine(productId, product, callback))
    }
}
