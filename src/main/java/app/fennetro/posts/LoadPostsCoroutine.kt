/*
 * Runs one posts query through BaseRepository.execute and stores the Resource in the cart view
 * model's result.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.viewmodel.LoadPostsRequest

class LoadPostsCoroutine(
    private val source: CartViewModel,
    private val query: String
) {
    suspend fun run() {
        source.result.value =
            BaseRepository.execute(LoadPostsRequest(source.repository, query))
    }
}
