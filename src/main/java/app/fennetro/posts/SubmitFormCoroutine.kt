/*
 * Submits the form body through submitFormCall under safeCall and posts the wrapped outcome to
 * message.
 */
package app.fennetro.posts

import data.BaseRepository
import java.util.HashMap

suspend fun submitFormCoroutine(
    viewModel: ItemViewModel,
    query: String?,
    body: HashMap<String, Any?>?
) {
    viewModel.message.value =
        BaseRepository.safeCall {
            viewModel.repository.submitFormCall(query, body)
        }
}
