/*
 * Saves a received list as the bookmark data through ApiData; the cast fails unless the argument
 * is an ArrayList.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkSaver(
    private val fragment: BookmarksFragment
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), p1 as ArrayList<String>)
    }
}
