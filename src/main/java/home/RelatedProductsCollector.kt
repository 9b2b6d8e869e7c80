/*
 * Feeds each paging snapshot from the product view model into the related-products adapter,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package home

import app.fennetro.posts.ProductViewModel
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter

suspend fun RelatedProductsCollector(fragment: ProductDetailsFragment2, adapter: AMSRelatedProductsPagingAdapter) {
    (fragment.getViewModel() as ProductViewModel).pagingFlow.collect {
        adapter.submitData(it)
    }
}
