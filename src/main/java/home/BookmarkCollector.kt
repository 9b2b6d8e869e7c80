/*
 * Collects paging data for MyAppsFragment: each PagingData emitted is submitted to the adapter of
 * the fragment's view model, which must be a PagedViewModel or the cast throws.
 */
package home

import androidx.paging.PagingData
import app.fennetro.posts.PagedViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Hands each page set of the admin's apps to the screen's adapter. */
class BookmarkCollector(private val fragment: MyAppsFragment, private val kind: Int) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) = (fragment.viewModel as PagedViewModel).adapter.submitData(value)
}
