/*
 * Consumes a category-load result. On success it turns each ProductCategoryResponse into a
 * page-list entry appended to the fragment's pageList, then renders the whole list with fixed
 * display options and stops loading. On failure it flags the load as failed, stops loading and
 * shows a timeout view. Other resource states are ignored.
 */
package home

import android.text.Html
import app.fennetro.android.databinding.FragmentProductCategoryBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.productCategory.ProductCategoryResponse
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue

class ProductCategoryHandler(private val fragment: CategoryFragmentHost) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        if (resource is Resource.Success) {
            // Entries are appended, not replaced, so pageList keeps any earlier entries unless the
            // fragment clears it first.
            for (i in 0 until ((resource as Resource.Success<*>).value as List<*>).size) {
                val item = ((resource as Resource.Success<*>).value as List<*>)[i] as ProductCategoryResponse
                val value: AMSPageListValue = AMSPageListValue()
                // The name is parsed as HTML and flattened to plain text, so entities such as
                // &amp; become their characters.
                value.setItemTitle(
                    Html.fromHtml(
                        item.name.toString() + "",
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                value.setItemId(item.term_id.toString() + "")
                value.setParentId(item.parent.toString() + "")
                val count: Any? = item.count
                // The count may arrive in several types. A Double or Float is truncated, so 3.0
                // gives "3", and null or any other type gives an empty string.
                value.setCount(
                    when (count) {
                        is Int -> "" + count
                        is Double -> "" + count.toInt()
                        is String -> count
                        else -> {
                            if (count is Float) {
                                "" + count.toInt()
                            } else {
                                ""
                            }
                        }
                    }
                )
                // The children are converted to sub-pages, and a null children list throws here.
                value.setPageSubList(
                    CategoryFragmentHost.toPageSubList (
                        item.children!!
                    )
                )
                fragment.pageList.add(value)
            }
            val amsCategoryValue: AMSCategoryValue = AMSCategoryValue()
            amsCategoryValue.setUiType(0)
            amsCategoryValue.setUiLayout(1)
            amsCategoryValue.setHasBackground(false)
            amsCategoryValue.setShowImage(false)
            amsCategoryValue.setShowRefresh(true)
            (fragment.getBinding() as FragmentProductCategoryBinding).custAllPagesView.createPageList(
                fragment.pageList, amsCategoryValue
            )
            fragment.stopLoading()
        } else if (resource is Resource.Failure) {
            fragment.loadFailed = true
            fragment.stopLoading()
            (fragment.getBinding() as FragmentProductCategoryBinding).custAllPagesView.showTimeOut()
        }
    }
}
