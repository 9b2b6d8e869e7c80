/*
 * Stores the safeCall-wrapped result of loadCartCall for the query in cartItems.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun loadCoroutine2(
    viewModel: CartViewModel2,
    query: String
) {
    viewModel.cartItems.value =
        BaseRepository.safeCall {
            viewModel.repository.loadCartCall(query)
        }
}
