package app.fennetro.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** Hands the store's answer about [productId] to [callback] as V0.g(found, details). */
class PurchaseProductListener(
    private val screen: Any,
    private val callback: (Any?) -> Unit,
    private val kind: Int,
    private val productId: String
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        val product = details.firstOrNull { it.productId == productId }
        callback(V0.g(result.responseCode == BillingClient.BillingResponseCode.OK && product != null, product))
    }
}
