package home

import app.fennetro.android.network.ApiData
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import app.fennetro.posts.PostsViewModel

/**
 * Invoked after a clear-bookmarks request; the result flag is ignored, so the in-memory list, the
 * cache and listeners are emptied even when the request reports failure.
 */
class BookmarkClearCallback(private val fragment: BookmarkListFragment) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        // 1) Replace the ViewModel's in-memory list with an empty one
        (fragment.viewModel as PostsViewModel).posts = ArrayList()

        // 2) Clear the cached bookmark list in ApiData
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), ArrayList())

        // 3) Dispatch a bookmark-updated signal with an empty list
        AMSPostListComposeView.triggerBookmarkUpdate(emptyList())
    }
}
