/*
 * Fetches one detail by id and stores the returned Resource in the wrapper's result LiveData.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.viewmodel.LoadDetailRequest

class LoadDetailCoroutine(
    private val source: ObserverWrapper,
    private val id: String
) {
    suspend fun run() {
        source.result.value =
            BaseRepository.execute(LoadDetailRequest(source.repository, id))
    }
}
