/*
 * Runs the post-submit call through safeCall and sets its Resource on the view model's status. A
 * null URL is sent as empty.
 */
package app.fennetro.posts

import java.util.HashMap

/** Places the order; its outcome is the screen's status. */
suspend fun submitPostCoroutine(viewModel: PostActionViewModel, url: String?, body: HashMap<String, Any?>, token: String) {
    viewModel.status.value = BaseRepository.safeCall { viewModel.repository.submitPostCall(url.orEmpty(), token, body) }
}
