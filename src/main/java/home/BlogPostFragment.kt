/*
 * Lists blog categories or taxonomy terms in an AMSPageListView. The "url" argument picks the
 * source: without it the categories come from the default data's categories URL and go to
 * CategoryListObserver; with it that URL's custom pages go to CategoryPageListObserver. Both
 * results land in viewModel.result, which is observed before the request is launched, and a tapped
 * entry opens the post list for its id.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.databinding.FragmentCategoryBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.blogCategories.BlogCategories
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.CartViewModelState
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import kotlinx.coroutines.launch
import viewmodel.PageListRepository

/** The blog categories, nested, or the terms of the taxonomy at "url"; a tap opens the category's posts. */
class BlogPostFragment : BaseFragment<CartViewModelState, FragmentCategoryBinding, PageListRepository>() {
    var categories = ArrayList<AMSPageListValue>()
    var pageItems = ArrayList<AMSPageListValue>()

    override fun getViewModelClass() = CartViewModelState::class.java
    override fun getRepository() = PageListRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCategoryBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "postTitle" argument the model is requested for an empty text;
        // CategoryTitleSetter gets the result.
        AMSLanguageUtils.downloadLanguageModel(arguments?.getString("postTitle").orEmpty(), CategoryTitleSetter(this, 0))
        binding.amsPageListView.setListener {
            // The tapped entry's id becomes the post list's "categoryId" and its title that
            // screen's "postTitle".
            addFragment(PostFragment().apply { arguments = bundleOf("categoryId" to it.itemId, "postTitle" to it.itemTitle) })
        }
        val taxonomyUrl = arguments?.getString("url")
        viewModel.result.observe(viewLifecycleOwner, Observer {
            // The choice repeats the one made for the request below, so each result reaches the
            // observer that matches its type.
            if (taxonomyUrl == null) CategoryListObserver(this)(it as Resource<Any>?) else CategoryPageListObserver(this)(it)
        })
        val url = taxonomyUrl ?: ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_categories?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            // safeCall turns the call's outcome into a Resource, which the observer above
            // receives.
            viewModel.result.value = BaseRepository.safeCall { if (taxonomyUrl == null) viewModel.repository.blogCategories(url) else viewModel.repository.customPages(url) }
        }
    }

    companion object {
        /**
         * Maps each category to a list entry; the parent id is kept as text for nesting, so parent
         * 12 becomes "12", and term_id is the id a tap passes on.
         */
        fun buildCategoryList(categories: BlogCategories) = ArrayList(categories.map {
            AMSPageListValue().apply {
                itemTitle = it.name
                itemId = it.term_id
                parentId = it.parent.toString()
                link = it.link
            }
        })
    }
}
