/*
 * Bookmark helpers shared by the bookmark screens: the source enum, the id alias, the removal
 * selection and syncBookmarks. syncBookmarks first flags the posts in the local database and then,
 * only for a signed-in user with a profile URL, reads or edits the store profile and reports the
 * outcome to its callback.
 */
package home

import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import kotlinx.coroutines.launch

/** The screen a bookmark was changed on. */
enum class BookmarkSource { DETAILS, POST_COMPOSE, BOOKMARKS }

/** A bookmarked post's id. */
typealias BookmarkData = Long

/** The bookmarks picked for removal on a bookmarks screen; ending the pick refreshes the list. */
class BookmarkSelection(private val onEnd: () -> Unit) {
    val selected = ArrayList<Long>()

    /**
     * The other names map to the same two actions: emptying the selection, or ending it through
     * onEnd.
     */
    fun clearSelection() = selected.clear()
    fun exitSelectionMode() = onEnd()
    fun clear() = clearSelection()
    fun update() = exitSelectionMode()
    fun reset() = clearSelection()
    fun hide() = exitSelectionMode()
    fun clearItems() = clearSelection()
    fun refreshItems() = exitSelectionMode()
}

/**
 * Sets the posts' bookmark flag in the cache and, for a logged-in user, stores the stored bookmarks on the profile
 * (no [postIds]: only reads it); [onSynced] gets whether that worked and the profile's list.
 */
fun BaseFragment<*, *, *>.syncBookmarks(postIds: List<Long>, isAdd: Boolean, onSynced: (Boolean, ArrayList<Long>) -> Unit) {
    // The application context is kept so the database and stored data stay reachable across the
    // suspending calls.
    val context = requireContext().applicationContext
    val data = ApiData.getInstance()
    lifecycleScope.launch {
        AppDatabase.getInstance(context).commonDao().updateBookmark(ArrayList(postIds), if (isAdd) 1 else 0)
        val login = data.getLoginData(context)
        val url = data.getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl
        // Guests, a missing login or a missing profile URL end here, and onSynced is never called.
        if (!data.isLoggedUser(context) || login == null || url == null) return@launch
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        val auth = hashMapOf("Authorization" to "${login.token_type} ${login.access_token}")
        val result = BaseRepository.safeCall {
            // An edit sends the whole stored bookmark list, not postIds, so callers store the
            // change before calling.
            if (postIds.isEmpty()) api.getUserProfile(url, auth) else api.editUserProfile(url, auth, mapOf("ams_bookmarks" to data.getBookmarkData(context)))
        }
        // Once the view is gone the callback is skipped.
        if (view == null) return@launch
        // On success the profile's ams_bookmarks is passed on when present; otherwise, as after
        // any failure, the stored list.
        onSynced(result is Resource.Success, (result as? Resource.Success)?.value?.ams_bookmarks ?: data.getBookmarkData(context))
    }
}
