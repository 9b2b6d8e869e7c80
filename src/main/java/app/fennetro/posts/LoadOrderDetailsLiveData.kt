package app.fennetro.posts

import app.fennetro.android.network.models.order.GetOrderDetails

class LoadOrderDetailsLiveData(
    private val owner: PostActionViewModel,
    private val token: String,
    private val body: GetOrderDetails
) {
    suspend operator fun invoke() {
        // The fetched order details result is stored in the error LiveData; this must resume on
        // the main thread.
        owner.error.value = owner.repository.fetchOrderDetails(token, body)
    }
}
