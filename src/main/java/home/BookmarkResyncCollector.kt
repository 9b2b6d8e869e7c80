/*
 * Logs a start message and then collects listData2 into a grid collector for the bookmark screen.
 */
package home

import io.sentry.android.core.SentryLogcatAdapter
import app.fennetro.posts.PostsViewModel3

class BookmarkResyncCollector(
    private val owner: BookmarkFragment
) {
    /**
     * This suspends for as long as the collection runs, so it needs a coroutine.
     */
    suspend fun collect() {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Starting listData2.collect for updateGridView")
        (owner.viewModel as PostsViewModel3).listData2.collect(BookmarkGridCollector(owner, 0))
    }
}
