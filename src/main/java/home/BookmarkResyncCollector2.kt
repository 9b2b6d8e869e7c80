/*
 * Collects the posts view model's media flow for the bookmark fragment, passing each emission to a
 * ListUpdateCollector built with kind 1.
 */
package home

import app.fennetro.posts.PostsViewModel3
import io.sentry.android.core.SentryLogcatAdapter

internal class BookmarkResyncCollector2(private val fragment: BookmarkFragment) {
    suspend fun collectMediaFlow() {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Starting listData2.collect for updateListView")
        (fragment.viewModel as PostsViewModel3).mediaFlow.collect(
            ListUpdateCollector(fragment, 1)
        )
    }
}
