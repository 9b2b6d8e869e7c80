/*
 * Loads a list of pages into the page-list view in one of two ways. In paging mode, a collector
 * started on the view lifecycle feeds PagingData to showPages. Otherwise a single safe call stores
 * its Resource in the view model's result, which the result handler observes. The URL is set on
 * the view model first; the direct call reads it from there.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.databinding.FragmentCustomPageListBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customApi.pages.CustomPageList
import app.fennetro.posts.CartViewModelState
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.launch
import viewmodel.PageListRepository

/** A custom list of pages or terms at "url" (the blog categories by default), whole or paged ("pagingMode"); a tap opens an item's link. */
class CustomPageListFragment : BaseFragment<CartViewModelState, FragmentCustomPageListBinding, PageListRepository>() {
    var pages = ArrayList<AMSPageListValue>()

    override fun getViewModelClass() = CartViewModelState::class.java
    override fun getRepository() = PageListRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing default endpoint gives an empty URL.
        viewModel.url = arguments?.getString("url")
            ?: ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_categories?.apiUrl.orEmpty()
        binding.amsPageListView.setTitleHeading(arguments?.getString("postTitle").orEmpty())
        // Each tap opens a post-detail screen with the tapped item's link as its "url".
        binding.amsPageListView.setListener { addFragment(PostDetailFragment().apply { arguments = bundleOf("url" to it.link) }) }
        if (arguments?.getBoolean("pagingMode") == true) {
            // The return ends setup here, so paging mode never shows the progress bar or observes
            // result.
            viewLifecycleOwner.lifecycleScope.launch { CartFlowCollector(this@CustomPageListFragment).invokeSuspend() }
            return
        }
        binding.progressBar.isVisible = true
        // A value that is not a Resource reaches the handler as null.
        viewModel.result.observe(viewLifecycleOwner, Observer { CustomPageListResultHandler(this)(it as? Resource<CustomPageList>) })
        // The lifecycle scope runs on the main thread, which setting a LiveData value directly
        // requires.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.result.value = BaseRepository.safeCall { viewModel.repository.customPages(viewModel.url) } }
    }

    fun showPages(pages: PagingData<AMSPageListValue>) = binding.amsPageListView.showPages(pages)
}
