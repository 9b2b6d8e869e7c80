/*
 * Wraps two account calls on ApiInterface. Shipping methods use the base class's default
 * getHeaders(). The profile edit passes the caller's token as bearerToken, so it needs a signed-in
 * user's token.
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.shipping.ShippingMethodModel
import java.util.HashMap

class AccountRepository(
    private val apiInterface: ApiInterface
) : BaseRepository() {
    suspend fun fetchShippingMethods(userId: String, shippingMethod: ShippingMethodModel) =
        apiInterface.getShippingMethods(userId, getHeaders(), shippingMethod)

    /**
     * Sends the body as a HashMap<String, String>. ProfileEditRepository calls the same
     * editUserProfile endpoint with Map<String, Any?>.
     */
    suspend fun editAccountProfile(userId: String, bearerToken: String, requestBody: HashMap<String, String>) =
        apiInterface.editUserProfile(userId, getHeaders(bearerToken = bearerToken), requestBody)
}
