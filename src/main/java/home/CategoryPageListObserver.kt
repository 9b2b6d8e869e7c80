/*
 * Turns a successful page-list response into AMSPageListValue rows, stores them on the fragment
 * and hands them to the page list view from the binding, read as FragmentCategoryBinding. A
 * failure makes that view show its timeout state instead; null and any other state are ignored.
 */
package home

import app.fennetro.android.databinding.FragmentCategoryBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customApi.pages.CustomPageList

import com.appmysite.baselibrary.custompages.AMSPageListValue

import kotlin.jvm.functions.Function1

class CategoryPageListObserver(
    private val fragment: BlogPostFragment
) : Function1<Resource<*>?, Unit> {

    override fun invoke(resource: Resource<*>?) {
        if (resource is Resource.Success<*>) {
            // The cast throws ClassCastException if the success value is not a CustomPageList.
            val items = resource.value
                    as CustomPageList

            val pageListValues =
                ArrayList<AMSPageListValue>()

            for (item in items) {
                val value = AMSPageListValue()

                value.setItemTitle(item.getName())
                // Ids and parent ids are passed to the list view as strings.
                value.setItemId(item.getId().toString())
                value.setParentId(item.getParent().toString())
                value.setLink(item.getLink())

                pageListValues.add(value)
            }

            // Clearing empties the old list object itself, so any other holder of it sees it empty
            // before the field is replaced.
            fragment.pageItems.clear()
            fragment.pageItems =
                pageListValues

            (fragment.binding as FragmentCategoryBinding)
                .amsPageListView
                .createPageList(
                    pageListValues,
                    true
                )

        } else if (resource is Resource.Failure) {
            (fragment.binding as FragmentCategoryBinding)
                .amsPageListView
                .showTimeOut()
        }
    }
}
