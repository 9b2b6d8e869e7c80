/*
 * Invoking it fetches order details for the token and request body through the owner's repository
 * and stores them in orderDetails.
 */
package app.fennetro.posts

import app.fennetro.android.network.models.order.GetOrderDetails

class LoadOrderDetailsLiveData(
    private val owner: PostActionViewModel,
    private val token: String,
    private val body: GetOrderDetails
) {
    suspend operator fun invoke() {
        // This must resume on the main thread.
        owner.orderDetails.value = owner.repository.fetchOrderDetails(token, body)
    }
}
