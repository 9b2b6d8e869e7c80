/*
 * Saves the given bookmark id list through ApiData, using the fragment's context.
 */
package home

import app.fennetro.android.network.ApiData

class BookmarkSaveAction(val fragment: BookmarkListFragment) : Function1<ArrayList<Long>, Unit> {
    override fun invoke(it: ArrayList<Long>) {
        ApiData.getInstance().setBookmarkData(fragment.requireContext(), it)
    }
}
