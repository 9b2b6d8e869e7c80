/*
 * Reacts to the server result of removing the selected bookmarks. On success it ends selection
 * mode and saves the pruned map; on failure it drops the ids from the locally stored bookmark list
 * and refreshes the fragment.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkRemoveCallback(
    private val fragment: BookmarksFragment,
    private val bookmarkIds: ArrayList<Long>,
    private val bookmarks: HashMap<Long, Any?>
) : Function1<Boolean, Unit> {

    override fun invoke(serverSuccess: Boolean) {
        if (serverSuccess) {
            fragment.selectionHelper().clearSelection()
            fragment.selectionHelper().exitSelectionMode()
            bookmarkIds.forEach { bookmarks.remove(it) }
            // A new HashMap copy of the pruned map is what gets saved.
            ApiData.getInstance().saveBookmarkList(HashMap(bookmarks), fragment.requireContext())
        } else {
            // Server removal failed: drop the ids from the locally stored bookmarks instead
            ApiData.getInstance().apply {
                val localData = getBookmarkData(fragment.requireContext())
                localData.removeAll(bookmarkIds)
                setBookmarkData(fragment.requireContext(), localData)
            }
            fragment.onRefreshButtonClick()
        }
    }
}
