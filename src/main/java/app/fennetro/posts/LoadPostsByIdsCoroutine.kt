/*
 * Loads posts by id and holds each requested id in the view model's shared inFlightIds set while
 * the fetch runs. An overlapping request for any of those posts is refused with onResult(false)
 * instead of being fetched twice.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.android.network.Resource
import app.fennetro.viewmodel.FetchPostsByIdsCoroutine

class LoadPostsByIdsCoroutine(
    private val params: HashMap<String, Any>,
    private val onResult: (Boolean) -> Unit,
    private val owner: PostsViewModel3,
    private val url: String,
    private val token: String,
    private val onSuccess: (ArrayList<*>) -> Unit
) {
    suspend fun run() {
        // A missing or null post_ids entry becomes an empty list, which skips the in-flight check
        // and marks nothing.
        val ids = (params["post_ids"] as ArrayList<Number>?) ?: arrayListOf()
        // Refuse the request while any of these posts is still being loaded.
        if (ids.isNotEmpty() && ids.any { owner.inFlightIds.contains(it.toLong()) }) {
            onResult(false)
            return
        }
        // Ids are stored as Long, so an Int 5 and a Long 5 match the same entry.
        ids.forEach { owner.inFlightIds.add(it.toLong()) }
        try {
            val result = BaseRepository.execute(
                FetchPostsByIdsCoroutine(
                    owner.repository,
                    url,
                    token,
                    params
                )
            )
            when {
                // A Success whose value is null still reports true but skips onSuccess; result
                // types other than Success and Failure call neither callback.
                result is Resource.Success -> {
                    val value = result.value as ArrayList<*>?
                    if (value != null) onSuccess(value)
                    onResult(true)
                }
                result is Resource.Failure -> onResult(false)
            }
        } finally {
            // Runs on success, failure, exception or cancellation, so no id stays blocked.
            ids.forEach { owner.inFlightIds.remove(it.toLong()) }
        }
    }
}
