/*
 * Suspends while collecting the holder's paging data, passing each emission to a
 * ViewModelFlowCollector for this holder.
 */
package home

import home.FlowViewModelHolder

import collectors.ViewModelFlowCollector

import app.fennetro.posts.PagedItemsViewModel

suspend fun FlowViewModelHolder.collectPagingData() {
    (viewModel as PagedItemsViewModel).pagingData.collect(
        ViewModelFlowCollector(this, 4)
    )
}
