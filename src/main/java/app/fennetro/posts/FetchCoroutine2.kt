/*
 * Stores the safeCall-wrapped result of fetchCall for the query in cartDetails.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun fetchCoroutine2(
    viewModel: CartViewModel2,
    query: String
) {
    viewModel.cartDetails.value =
        BaseRepository.safeCall {
            viewModel.repository.fetchCall(query)
        }
}
