/*
 * Stores the safeCall-wrapped result of fetchPageCall for the query in the view model's results.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun fetchLiveCoroutine(
    viewModel: ItemViewModel,
    query: String
) {
    viewModel.results.value =
        BaseRepository.safeCall {
            viewModel.repository.fetchPageCall(query)
        }
}
