/*
 * Applies the outcome of a bookmark removal. On success it clears and hides the selection, drops
 * the removed ids from the server map and saves a copy of it. On failure it puts the ids back into
 * the stored bookmarks and refreshes the fragment.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkUpdateCallback(
    private val fragment: BookmarkFragment,
    private val idList: ArrayList<Long>,
    private val serverData: HashMap<Long, List<Int>>
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            fragment.selectionHelper().reset()
            fragment.selectionHelper().hide()
            for (id in idList) {
                serverData.remove(id)
            }
            // A new HashMap is saved, so later edits to serverData do not change the saved map
            // object.
            ApiData.getInstance().saveBookmarkList(HashMap(serverData), fragment.requireContext())
            return
        }
        // Restore the ids into the stored bookmarks
        val bookmarkData = ApiData.getInstance().getBookmarkData(fragment.requireContext())
        bookmarkData.addAll(idList)
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookmarkData)
        fragment.onRefreshButtonClick()
    }

}
