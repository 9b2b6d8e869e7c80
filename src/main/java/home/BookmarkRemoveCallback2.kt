/*
 * Copies the server's list of Long bookmark ids, removes the first entry equal to bookmarkId
 * parsed as a Long, and stores the shortened copy through ApiData; the incoming list is left
 * unchanged.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkRemoveCallback2(val bookmarkId: String, val fragment: BookmarksFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val serverList = value as ArrayList<Long>

        val list = ArrayList(serverList)
        list.remove(bookmarkId.toLong())

        ApiData.getInstance().setBookmarkData(fragment.requireContext(), list)
    }
}
