/*
 * Runs when bookmarks change. It reads the bookmark list through ApiData, then gives that same
 * list object to the view model's pending ids and to the post view's adapter.
 */
package home

import app.fennetro.android.network.ApiData
import io.sentry.android.core.SentryLogcatAdapter

class PostComposeBookmarkObserver(
    private val fragment: BookmarkFragment
) : Function1<Unit, Unit> {

    override fun invoke(bookmarkChanged: Unit) {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: BookmarkFragment notified bookmark changes - updating UI without API")
        val bookmarks = ApiData.getInstance().getBookmarkData(fragment.requireContext())
        fragment.getViewModel().pendingIds = bookmarks
        fragment.getBinding().postView.refreshAdapterData(bookmarks)
    }
}
