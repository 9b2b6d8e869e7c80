/*
 * On each login-state emission, logs a resync, reloads the stored bookmark ids, stores them as the
 * view model's pending ids and refreshes the post list with them.
 */
package home

import app.fennetro.android.network.ApiData
import io.sentry.android.core.SentryLogcatAdapter
import app.fennetro.posts.PostsViewModel3

class LoginActionObserver(val fragment: BookmarkFragment) : Function1<Boolean?, Unit> {
    /**
     * The emitted value is not read, so true, false and null all trigger the same resync.
     */
    override fun invoke(loggedIn: Boolean?) {
        SentryLogcatAdapter.e("BookMarkReSync","PostCompose: loginAction observer triggered")
        val list = ApiData.getInstance().getBookmarkData(fragment.requireContext())
        val vm = fragment.viewModel as PostsViewModel3
        vm.pendingIds = list
        fragment.binding.postView.refreshAdapterData(list)
    }
}
