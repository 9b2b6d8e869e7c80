/*
 * Removes a batch of bookmark ids from stored bookmark data. The Boolean it receives picks one of
 * two paths, and each path saves the trimmed data through the ApiData singleton.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkChangeHandler(
    private val fragment: BookmarkFragment,
    private val bookmarkIds: ArrayList<Long>,
    private val bookmarked: HashMap<Long, Any>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.bookmarkAdapter.clearItems()
            fragment.bookmarkAdapter.refreshItems()
            for (id in bookmarkIds)
                bookmarked.remove(id)
            // A copy of the trimmed map is saved, not the map itself.
            ApiData.getInstance()
                .saveBookmarkList(HashMap(bookmarked), fragment.requireContext())
        } else {
            val posts: ArrayList<Long> = ApiData.getInstance()
                .getBookmarkData(fragment.requireContext())
            posts.removeAll(bookmarkIds)
            ApiData.getInstance().setBookmarkData(fragment.requireContext(), posts)
            fragment.onRefreshButtonClick()
        }
    }

}
