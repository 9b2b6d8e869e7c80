/*
 * Shows the store's pages in one of two modes, chosen by the "pagingMode" argument. In paging mode
 * it sets Compose content through PageListComposeContent and stops there; showPages then passes
 * each PagingData to the page list view. In the other mode it observes liveResult through
 * PageListResultObserver and fills it with one safeCall to the repository's pages request. The
 * repository is built with the offline setting read at that moment.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.databinding.FragmentPageListComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.pagesData.PagesData
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.ItemsViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.launch
import viewmodel.PageListRepository

/** The page list's owner under the name its helpers use. */
typealias FlowOwner = PageListComposeFragment

/** The store's pages, paged, or whole and nested when "pagingMode" is false; a tap opens a page. */
class PageListComposeFragment : BaseFragment<ItemsViewModel, FragmentPageListComposeBinding, PageListRepository>() {
    val pages = ArrayList<PagesData.Item>()
    /**
     * Only an explicit false turns paging off. A missing bundle or a missing key both count as
     * true.
     */
    val pagingMode get() = arguments?.getBoolean("pagingMode", true) != false

    override fun getViewModelClass() = ItemsViewModel::class.java
    override fun getRepository() = PageListRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPageListComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.adapter = this
        viewModel.query = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_pages?.apiUrl.orEmpty()
        binding.amsPageListView.setTitleHeading(arguments?.getString("postTitle").orEmpty())
        binding.amsPageListView.setListener { openPage(it) }
        // Returning here ends onViewCreated, so paging mode never registers the liveResult
        // observer or makes the whole-list request.
        if (pagingMode) return binding.amsPageListView.setContent { PageListComposeContent(this, 1)(currentComposer, 0) }
        viewModel.liveResult.observe(viewLifecycleOwner, Observer(PageListResultObserver(this)))
        // lifecycleScope runs on the main thread, so the result can be set directly on liveResult,
        // where the observer registered just above receives it.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.liveResult.value = BaseRepository.safeCall { viewModel.repository.pages(viewModel.query) } }
    }

    fun showPages(pages: PagingData<AMSPageListValue>) = binding.amsPageListView.showPages(pages)
}
