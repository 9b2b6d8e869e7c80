/*
 * Sends the post's new title through postTitleCall under safeCall and drops the result.
 */
package app.fennetro.posts

import data.BaseRepository

suspend fun postTitleCoroutine(
    viewModel: ItemViewModel,
    token: String?,
    postId: String?,
    title: String
) {
    BaseRepository.safeCall {
        viewModel.repository.postTitleCall(token, postId, title)
    }
}
