/*
 * Collects the posts paging flow while suspended, submitting each PagingData to the fragment's
 * adapter.
 */
package home

import app.fennetro.posts.PostsViewModel

suspend fun CollectFlowCoroutine(fragment: BookmarkListFragment) {
    (fragment.viewModel as PostsViewModel).pagingFlow.collect {
        fragment.adapter.submitData(it)
    }
}
