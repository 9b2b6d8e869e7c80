/*
 * Provides openPage, the tap handler used by both page lists, and a fragment that shows pages as a
 * nested list. When "open_more_pages" is set, the fragment turns the pages stored by
 * getMorePagesData into list values without any request. Otherwise it shows a progress bar,
 * observes liveResult through PageListObserver, and loads the pages endpoint once through safeCall
 * in the view's lifecycle scope.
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
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.databinding.FragmentCustomPageListBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.pagesData.PagesData
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.ItemsViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.launch
import viewmodel.PageListRepository

/** Opens a page of a page list: in the web view when the settings ask for it and the page has a link, otherwise its details. */
fun BaseFragment<*, *, *>.openPage(page: AMSPageListValue) {
    // The web view is used only when the flag equals 1. A missing theme, settings block or flag
    // counts as off.
    val web = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.cms_settings?.enable_web_view_interface_bool == 1
    // A page without a link opens its details even when the web view is on. The details open in
    // BookmarkListFragment with the page id and title.
    addFragment(if (web && !page.link.isNullOrEmpty()) ExternalWebFragment().apply { arguments = bundleOf("url" to page.link) }
        else BookmarkListFragment().apply { arguments = bundleOf("pageId" to page.itemId, "pageTitle" to page.itemTitle) })
}

/** The store's pages, nested; with "open_more_pages" the pages the home screen stored for "more". */
class PageListFragment : BaseFragment<ItemsViewModel, FragmentCustomPageListBinding, PageListRepository>() {
    val pages = ArrayList<PagesData.Item>()

    override fun getViewModelClass() = ItemsViewModel::class.java
    override fun getRepository() = PageListRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsPageListView.setTitleHeading(arguments?.getString("postTitle").orEmpty())
        binding.amsPageListView.setListener { openPage(it) }
        // Only true takes this branch. Missing arguments read as false.
        if (arguments?.getBoolean("open_more_pages") == true) {
            // This early return sets up no observer and no request, and the progress bar is never
            // shown.
            return binding.amsPageListView.createPageList(ApiData.getInstance().getMorePagesData(requireContext()).map { page ->
                AMSPageListValue().apply { itemTitle = page.title.rendered; itemId = page.id.toString(); link = page.link }
            })
        }
        binding.progressBar.isVisible = true
        // The cast does not check the type argument. A value that is not a Resource at all becomes
        // null and is passed on as null.
        viewModel.liveResult.observe(viewLifecycleOwner, Observer { PageListObserver(this)(it as? Resource<PagesData>) })
        // A missing endpoint gives an empty URL, and the request is still made with it.
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_pages?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch { viewModel.liveResult.value = BaseRepository.safeCall { viewModel.repository.pages(url) } }
    }
}
