/*
 * Collects the paging data flow of the fragment's view model, cast to PagedViewModel, into a
 * BookmarkCollector given 1.
 */
package home

import kotlinx.coroutines.CoroutineScope
import app.fennetro.posts.PagedViewModel

class BookmarkFlowCollectorCoroutine(private val viewModel: MyAppsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.getViewModel() as PagedViewModel).pagingData
            .collect(BookmarkCollector(viewModel, 1))
    }
}
