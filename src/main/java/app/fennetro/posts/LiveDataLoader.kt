/*
 * Runs a repository query inside safeApiCall and stores the wrapped outcome in the view model's
 * statusLive.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData

class LiveDataLoader(
    private val postManager: PostsViewModel,
    private val query: String,
    private val params: HashMap<String, Any?>,
) {
    suspend fun run() {
        postManager.statusLive.value = BaseRepository.safeApiCall {
            postManager.repository.loadQuery(query, params)
        }
    }
}
