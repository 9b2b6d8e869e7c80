/*
 * Fetches one list by id and stores the returned Resource in the wrapper's listResult LiveData.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.viewmodel.LoadListRequest

class LoadListCoroutine(
    private val source: ObserverWrapper,
    private val id: String
) {
    suspend fun run() {
        source.listResult.value =
            BaseRepository.execute(LoadListRequest(source.repository, id))
    }
}
