/*
 * Handles a custom page list result. On success it maps each page item to the page list view's
 * value type, replaces the fragment's page list and builds the view from it. On a network failure
 * it shows the view's timeout state. A null result changes nothing, so the progress bar stays
 * visible.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentCustomPageListBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customApi.pages.CustomPageList
import app.fennetro.android.network.models.customApi.pages.CustomPageListItem
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlin.jvm.internal.Lambda

class CustomPageListResultHandler(val fragment: CustomPageListFragment) : Lambda<Unit>(1), Function1<Resource<CustomPageList>?, Unit> {
    override fun invoke(resource: Resource<CustomPageList>?) {
        if (resource != null) {
            // Any non-null result hides the progress bar, including states that fall into the
            // empty else branch.
            fragment.binding.progressBar.visibility = View.GONE
            when(resource) {
                is Resource.Success -> {
                    val list = resource.value
                    val pageList = ArrayList<AMSPageListValue>()
                    for (item in list) {
                        with(item) {
                            val amsItem = AMSPageListValue()
                            amsItem.itemTitle = name
                            // term_id wins over id: term_id 12 with id 5 gives "12", and a null
                            // term_id with id 5 gives "5".
                            amsItem.itemId = if (term_id == null) {
                                id.toString()
                            } else {
                                term_id.toString()
                            }

                            // If parent is nullable and null, toString yields the text "null"
                            // rather than an empty id.
                            amsItem.parentId = parent.toString()
                            amsItem.link = link
                            pageList.add(amsItem)
                        }
                    }
                    // The old list is emptied before the fragment's reference moves to the new
                    // list, so any other holder of the old list sees it empty.
                    fragment.pages.clear()
                    fragment.pages = pageList

                    fragment.binding.amsPageListView.createPageList(pageList)
                }
                is Resource.Failure -> {
                    // Failures that are not network errors leave the page list view as it is.
                    if (resource.isNetworkError) {
                        fragment.binding.amsPageListView.showTimeOut()
                    }
                }
                else -> {}
            }
        }
    }
}
