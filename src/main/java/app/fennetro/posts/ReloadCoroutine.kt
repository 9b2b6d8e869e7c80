/*
 * Publishes the reloadCall outcome in pending, then resets it so later observers see null.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun reloadCoroutine(
    viewModel: PostActionViewModel,
    query: String,
    token: String
) {
    viewModel.pending.value =
        BaseRepository.safeCall {
            viewModel.repository.reloadCall(query, token)
        }

    viewModel.pending.value = null
}
