/*
 * Runs profileCall with the query, token and body under safeCall and puts the wrapped outcome into
 * detailResult.
 */
package app.fennetro.posts

import data.BaseRepository
import java.util.HashMap

suspend fun profileCoroutine(
    viewModel: StoreViewModel,
    query: String,
    body: HashMap<String, Any?>,
    token: String?
) {
    viewModel.detailResult.value =
        BaseRepository.safeCall {
            viewModel.repository.profileCall(query, token, body)
        }
}
