/*
 * Fetches posts for a category and target while recording the requested post ids in the view
 * model's shared inFlightIds set, so overlapping requests for the same ids are refused; onResult
 * reports success.
 */
package app.fennetro.posts

import app.fennetro.android.network.Resource

class PostIdsUpdater(
    private val params: HashMap<String, Any?>,
    private val onResult: (Boolean) -> Unit,
    private val postManager: PostsViewModel,
    private val category: String,
    private val target: String,
    private val onSuccess: (ArrayList<Number>) -> Unit
) {
    suspend fun run() {
        // A missing post_ids entry gives an empty list, which bypasses the guard and marks
        // nothing.
        val postsIds = params["post_ids"] as ArrayList<Number>? ?: arrayListOf()
        // Skip the request while any of these posts is still being updated.
        if (postsIds.isNotEmpty() && postsIds.any { postManager.inFlightIds.contains(it.toLong()) }) {
            onResult(false)
            return
        }

        postsIds.forEach { postManager.inFlightIds.add(it.toLong()) }

        try {
            when (val result = BaseRepository.safeApiCall {
                postManager.repository.fetchPostsFor(category, target, params)
            }) {
                is Resource.Success -> {
                    result.value?.let(onSuccess)
                    onResult(true)
                }
                else -> onResult(false)
            }
        } finally {
            // In finally, so an exception still frees these ids for later requests.
            postsIds.forEach { postManager.inFlightIds.remove(it.toLong()) }
        }
    }
}
