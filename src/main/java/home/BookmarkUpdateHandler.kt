/*
 * Reacts to the outcome of a bookmark change. On success it clears the selection, drops the given
 * ids from the first-photo map and saves a copy of that map. On failure it appends the ids back to
 * the stored bookmark data and refreshes.
 */
package home

import app.fennetro.android.network.ApiData
import java.util.ArrayList
import java.util.HashMap

class BookmarkUpdateHandler(
    private val fragment: BookmarksFragment,
    private val seedIds: ArrayList<*>,
    private val firstPhotoMap: HashMap<Long, *>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val success = p1 as Boolean
        if (success) {
            fragment.getSelectionState().clear()
            fragment.getSelectionState().update()
            val it = seedIds.iterator()
            while (it.hasNext()) {
                // Each id is read as a Number and converted with toLong, so Int or Long entries
                // both match the map's Long keys.
                firstPhotoMap.remove((it.next() as Number).toLong())
            }
            ApiData.getInstance().saveBookmarkList(
                HashMap(firstPhotoMap), fragment.requireContext()
            )
        } else {
            val list = ApiData.getInstance().getBookmarkData(fragment.requireContext())
            list.addAll(seedIds.map { (it as Number).toLong() })
            ApiData.getInstance().setBookmarkData(fragment.requireContext(), list)
            fragment.onRefreshButtonClick()
        }
    }
}
