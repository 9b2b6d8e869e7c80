/*
 * Stores the safeCall-wrapped result of loadItemCall for the query in the view model's result.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun loadItemCoroutine(
    viewModel: PostActionViewModel,
    query: String
) {
    viewModel.result.value =
        BaseRepository.safeCall {
            viewModel.repository.loadItemCall(query)
        }
}
