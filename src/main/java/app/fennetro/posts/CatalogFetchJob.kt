/*
 * Launches a coroutine that passes category, department and ordering to RegisterUserWithFields and
 * posts the safeCall-wrapped result to dashboard.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.RegisterUserWithFields

fun OrderViewModel.CatalogFetchJob(
    categoryId: String,
    deptId: String,
    orderBy: String,
) = viewModelScope.launch {
    dashboard.value = BaseRepository.safeCall { viewmodel.RegisterUserWithFields(repository, categoryId, deptId, orderBy)() }
}
