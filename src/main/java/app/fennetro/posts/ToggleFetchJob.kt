/*
 * Fetches the menu with preset = false into filtered, while FilteredFetchJob makes the same call
 * with true into results.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.FetchMenuContinuation

fun CatalogViewModel.ToggleFetchJob(
    businessId: String,
    first: String,
) = viewModelScope.launch {
    filtered.value = viewmodel.FetchMenuContinuation(repository, businessId, first, preset = false)
}
