package home

import app.fennetro.android.network.ApiData

/** Adds the bookmark [bmid] to the server list and stores the result locally. */
class BookmarkAddLambda(
    private val bmid: String,
    private val bookmarkFragment: BookmarkListFragment,
) : Function1<ArrayList<Long>, Unit> {

    override fun invoke(serverList: ArrayList<Long>) {
        // Copies the list so the caller's server list is not changed.
        val bookmarkList = ArrayList(serverList)
        // A bmid that is not a number throws NumberFormatException and nothing is stored.
        val bookmarkId = java.lang.Long.parseLong(this.bmid)
        // Keeps ids unique; an id already present leaves the list as it was.
        if (!bookmarkList.contains(bookmarkId)) {
            bookmarkList.add(bookmarkId)
        }
        ApiData.getInstance().setBookmarkData(this.bookmarkFragment.requireContext(), bookmarkList)
    }
}
