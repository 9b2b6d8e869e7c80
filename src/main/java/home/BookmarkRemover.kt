package home

import app.fennetro.android.network.ApiData

class BookmarkRemover(
    private val bookmarkId: String,
    private val fragment: BookmarkListFragment
) : Function1<ArrayList<Long>,Unit> {
    /**
     * Works on a copy, so the caller's list is left unchanged. Because the element type is Long,
     * remove deletes the first matching value, not an index.
     */
    override fun invoke(serverList: ArrayList<Long>) {
        val updatedList = ArrayList(serverList).apply {
            // A non-numeric bookmarkId throws NumberFormatException, and then nothing is saved.
            remove(bookmarkId.toLong())
        }
        ApiData.getInstance()
            .setBookmarkData(fragment.requireContext(), updatedList)
    }
}
