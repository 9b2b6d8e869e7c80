/*
 * Payment and order calls. Gateways and the user profile are fetched directly, while order
 * creation and order details run inside safeCall. submitPostCall chooses between guest and
 * signed-in order creation by the token.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.order.GetOrderDetails

class PaymentMethodRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun loadItemCall(url: String) = api.getPaymentGateways(url, getHeaders())
    suspend fun reloadCall(url: String, token: String) = api.getUserProfile(url, getHeaders(token))
    suspend fun fetchWithParams(url: String, token: String, params: HashMap<String, Any>) =
        safeCall { api.postCreateOrder(url, getHeaders(token), HashMap<String, Any?>(params)) }
    suspend fun fetchOrderDetails(url: String, body: GetOrderDetails) = safeCall { api.getOrderDetails(url, getHeaders(), body) }
    // A guest order goes without a token, to its own URL.
    suspend fun submitPostCall(url: String, token: String, body: HashMap<String, Any?>) =
        if (token.isEmpty()) api.postCreateGuestOrder(url, getHeaders(), body) else api.postCreateOrder(url, getHeaders(token), body)
}
