/*
 * Suspends collecting the store view model's paging flow into this fragment's FlowCollectAction.
 */
package home

import app.fennetro.posts.StoreViewModel

suspend fun WishListFragment.collectPagingFlow() {
    (viewModel as StoreViewModel).pagingFlow.collect(
        FlowCollectAction(this, 1)
    )
}
