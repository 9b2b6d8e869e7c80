/*
 * Suspends while collecting the fragment view model's paging data into a BookmarkCollector.
 */
package home

import app.fennetro.posts.PagedViewModel

suspend fun collectPagingData(fragment: PagedFragment) {
    (fragment.viewModel as PagedViewModel).pagingData.collect(BookmarkCollector(fragment, 0))
}
