/*
 * Applies a bookmark-removal result. True leaves selection mode and saves the bookmark map without
 * the selected ids. False puts those ids back into the stored bookmark list and refreshes the
 * fragment.
 */
package home

import app.fennetro.android.network.ApiData

/**
 * Handles the outcome of removing the selected bookmarks.
 */
class BookmarkUpdateHandler2(
    private val fragment: BookmarkListFragment,
    private val selectedIds: ArrayList<Long>,
    private val bookmarkData: HashMap<Any?, Any?>
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // The result must be a non-null Boolean, or this cast throws.
        if (result as Boolean) {
            fragment.getSelectionManager().clearSelection()
            fragment.getSelectionManager().exitSelectionMode()

            for (id in selectedIds) {
                bookmarkData.remove(id)
            }
            ApiData.getInstance().saveBookmarkList(HashMap(bookmarkData), fragment.requireContext())
            return
        }

        val currentBookmarks = ApiData.getInstance().getBookmarkData(fragment.requireContext())
        currentBookmarks.addAll(selectedIds)
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), currentBookmarks)
        fragment.onRefreshButtonClick()
    }
}
