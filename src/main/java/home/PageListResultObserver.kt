/*
 * Turns a page-list result into rows for the fragment's amsPageListView: the progress bar is
 * hidden for any non-null result, a success sorts the pages, appends them to fragment.pages and
 * builds one AMSPageListValue per page, and a network failure shows the timeout view. Other
 * failures and states leave the view as is.
 */
package home

import app.fennetro.android.databinding.FragmentPageListComposeBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.pagesData.PagesData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import comparators.PageComparator

/**
 * Result observer for page list API call.
 */
class PageListResultObserver(
    private val fragment: FlowOwner
) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        result?.let { resource ->
            (fragment.getBinding() as FragmentPageListComposeBinding).amsPageListView.hideProgressBar()
            when (resource) {
                is Resource.Success -> {
                    val pageList = resource.value as PagesData
                    // Lists of zero or one page are already ordered, so sorting is skipped; the
                    // in-place sort means both fragment.pages and the rows get sorted order.
                    if (pageList.size > 1) {
                        pageList.sortWith(PageComparator())
                    }
                    // Pages are appended, so fragment.pages grows with each successful result
                    // rather than being replaced.
                    fragment.pages.addAll(pageList)

                    val list = ArrayList<AMSPageListValue>()
                    pageList.forEach {
                        val amsPageListValue = AMSPageListValue()
                        // A missing title leaves itemTitle null; ids are passed as strings.
                        amsPageListValue.itemTitle = it.title?.rendered
                        amsPageListValue.itemId = it.id.toString()
                        amsPageListValue.parentId = it.parent.toString()
                        list.add(amsPageListValue)
                    }
                    (fragment.getBinding() as FragmentPageListComposeBinding).amsPageListView.createPageList(list)
                }
                is Resource.Failure -> {
                    if (resource.isNetworkError) {
                        (fragment.getBinding() as FragmentPageListComposeBinding).amsPageListView.showTimeOut(true)
                    }
                }
                else -> {}
            }
        }
    }
}
