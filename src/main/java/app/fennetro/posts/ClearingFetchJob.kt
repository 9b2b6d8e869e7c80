/*
 * Launches a coroutine that fetches by category and search key into list through safeCall, then
 * sets list back to null.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.VerifyUser

fun OrderViewModel.ClearingFetchJob(
    categoryId: String,
    searchKey: String,
) = viewModelScope.launch {
    list.value = BaseRepository.safeCall { viewmodel.VerifyUser(repository, categoryId, searchKey)() }
    list.value = null
}
