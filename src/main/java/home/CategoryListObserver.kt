/*
 * Observes the blog-category result for BlogPostFragment: on success it casts the payload to
 * BlogCategories, builds the fragment's category list with buildCategoryList and hands it to
 * amsPageListView; on failure it shows the timeout view.
 */
package home

import app.fennetro.android.databinding.FragmentCategoryBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.blogCategories.BlogCategories

class CategoryListObserver(private val fragment: BlogPostFragment) : (Resource<Any>?) -> Unit {
    override fun invoke(result: Resource<Any>?) {
        fragment.binding.run {
            // A null result, or any state other than Success or Failure, changes nothing.
            result?.let {
                when (it) {
                    is Resource.Success -> {
                        val categories = it.value as BlogCategories
                        val list = BlogPostFragment.buildCategoryList(categories)
                        fragment.categories.clear()
                        fragment.categories = list
                        // The view gets the fragment's stored list, so fragment.categories matches
                        // what is shown.
                        amsPageListView.createPageList(fragment.categories, true)
                    }
                    is Resource.Failure -> {
                        amsPageListView.showTimeOut()
                    }
                    else -> {}
                }
            }
        }
    }
}
