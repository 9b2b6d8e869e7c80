/*
 * Requests a user's orders. The caller's token goes in as the bearer header, and the fields map is
 * passed straight to getAllOrders.
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface
import java.util.HashMap

class OrderRepository(
    private val api: ApiInterface
) : BaseRepository() {
    suspend fun fetchOrders(userId: String, token: String, fields: HashMap<String, String>) =
        api.getAllOrders(userId, getHeaders(bearerToken = token), fields)
}
