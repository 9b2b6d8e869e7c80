/*
 * Observes the result of loading pages and fills the fragment's page list view. A null result is
 * ignored, and any other result hides the progress bar. On success, the pages are sorted, added to
 * fragment.pages and turned into list entries. A network failure shows the timeout state.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentCustomPageListBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.pagesData.PagesData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import comparators.PageComparator
import kotlin.jvm.functions.Function1

class PageListObserver(private val fragment: PageListFragment) : Function1<Resource<PagesData>?, Unit> {

    override fun invoke(result: Resource<PagesData>?) {
        if (result != null) {
            (fragment.getBinding() as FragmentCustomPageListBinding).progressBar.setVisibility(View.GONE)
            if (result is Resource.Success) {
                val pagesData = result.value
                if (pagesData.size > 1) {
                    // Sorting is skipped for zero or one page.
                    pagesData.sortWith(PageComparator(2))
                }
                // Pages are appended, not replaced, so each success adds to what fragment.pages
                // already holds.
                fragment.pages.addAll(pagesData)
                val pageItems = ArrayList<AMSPageListValue>()
                for (page in pagesData) {
                    val pageItem = AMSPageListValue()
                    // The title may be null; id and parent are stored as strings.
                    pageItem.setItemTitle(page.title?.rendered)
                    pageItem.setItemId(page.id.toString())
                    pageItem.setParentId(page.parent.toString())
                    pageItems.add(pageItem)
                }
                (fragment.getBinding() as FragmentCustomPageListBinding).amsPageListView.createPageList(pageItems)
            } else if (result is Resource.Failure && result.isNetworkError) {
                (fragment.getBinding() as FragmentCustomPageListBinding).amsPageListView.showTimeOut(true)
            }
        }
    }
}
