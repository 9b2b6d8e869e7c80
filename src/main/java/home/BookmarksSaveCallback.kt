/*
 * Stores the given list of ids as the bookmark data for the fragment's context.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarksSaveCallback(
    private val fragment: BookmarkFragment
) : Function1<ArrayList<Long>, Unit> {

    override fun invoke(p1: ArrayList<Long>) {
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), p1)
    }

}
