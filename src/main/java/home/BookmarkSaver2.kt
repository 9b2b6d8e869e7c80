/*
 * Casts the callback argument to a bookmark list and saves it through ApiData with the fragment's
 * context.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkSaver2(
    private val fragment: BookmarkListFragment
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {

        val data = p1 as ArrayList<BookmarkData>

        ApiData.getInstance()
            .setBookmarkData(fragment.requireContext(), data)
    }
}
