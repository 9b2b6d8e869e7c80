/*
 * Fetches the menu with preset = true into results, while ToggleFetchJob makes the same call with
 * false into filtered.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.FetchMenuContinuation

fun CatalogViewModel.FilteredFetchJob(
    businessId: String,
    first: String,
) = viewModelScope.launch {
    results.value = viewmodel.FetchMenuContinuation(repository, businessId, first, preset = true)
}
