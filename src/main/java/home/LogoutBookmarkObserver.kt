/*
 * Runs on logout and ignores the emitted value. It logs the event, then empties the view model's
 * pending ids, the stored bookmark list and the post view's adapter, in that order.
 */
package home

import app.fennetro.android.network.ApiData
import io.sentry.android.core.SentryLogcatAdapter

class LogoutBookmarkObserver(
    private val fragment: BookmarkFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(ignored: Boolean?) {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: logout observer triggered")
        fragment.getViewModel().pendingIds = ArrayList()
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), ArrayList())
        fragment.getBinding().postView.refreshAdapterData(emptyList())
    }
}
