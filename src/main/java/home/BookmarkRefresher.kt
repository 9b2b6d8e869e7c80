/*
 * Reloads the stored bookmark list into the PostsViewModel, then pushes that same list to the
 * post-list view so it redraws.
 */
package home

import app.fennetro.android.network.ApiData
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import app.fennetro.posts.PostsViewModel

class BookmarkRefresher(
    private val fragment: BookmarkListFragment
) : Function1<Unit,Unit> {
    /**
     * The Unit argument is ignored, so every call does a full reload.
     */
    override fun invoke(p1: Unit) {
        val posts1 =
            ApiData.getInstance().getBookmarkData(fragment.requireContext())
        (fragment.viewModel as PostsViewModel).bookmarkList = posts1
        AMSPostListComposeView.triggerBookmarkUpdate((fragment.viewModel as PostsViewModel).bookmarkList);
    }
}
