/*
 * Stores the given list of seed ids as the bookmark data, using the fragment's context.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkSaveFunction(private val fragment: BookmarksFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val seedIds = p1 as ArrayList<*>
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), seedIds)
    }
}
