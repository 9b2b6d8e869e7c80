/*
 * Shows a single post or page with a bookmark button and related posts. onViewCreated wires the
 * detail observers and the related-posts adapter, labels the button from viewModel.bookmarkList,
 * reads the profile's bookmarks once, and calls onRefreshButtonClick, which loads the post and the
 * page by id into the view model's live data. loadRelatedPosts starts one related-posts
 * collection; the button goes through DispatchFunction2 to onBookmarkClicked, which syncs the
 * change and relabels.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.databinding.FragmentDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponseItem
import app.fennetro.android.repository.DetailsRepository
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.LiveDataLoader
import app.fennetro.posts.PostsViewModel
import helpers.hide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lambdas.DispatchFunction2

/** A post ("postId") or page ("pageId") with its bookmark button and related posts; "webViewOnly" leaves the page blocks out. */
class BookmarkListFragment : BaseFragment<PostsViewModel, FragmentDetailsBinding, DetailsRepository>() {
    /**
     * Lazy, so the context is needed only at first use, once the fragment is attached.
     */
    val defaultData by lazy { ApiData.getInstance().getDefaultData(requireContext()) }
    var postLink = ""
    val webViewOnly get() = arguments?.getBoolean("webViewOnly") == true
    val adapter = RelatedPostsAdapter(this)
    private val selection = BookmarkSelection { showBookmark() }
    private var related: Job? = null
    /**
     * Read from the arguments on each access; null when no "postId" was given, which also hides
     * the button.
     */
    private val postId get() = arguments?.getString("postId")

    override fun getViewModelClass() = PostsViewModel::class.java
    override fun getRepository() = DetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentDetailsBinding.inflate(inflater, container, false)

    fun getSelectionManager() = selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.statusLive.observe(viewLifecycleOwner, Observer(PostDetailObserver(this)))
        viewModel.pageLive.observe(viewLifecycleOwner, Observer(PostDetailResultHandler(this)))
        binding.amsPageView.setRelatedAdapter(adapter)
        binding.btnBookmark.isVisible = postId != null
        // The second value asks for an add when the id is not yet bookmarked: id 42 missing from
        // bookmarkList gives true, present gives false.
        binding.btnBookmark.setOnClickListener { postId?.let { DispatchFunction2(this, 5).invoke(it, it.toLong() !in viewModel.bookmarkList) } }
        BookmarkRefresher(this)(Unit)
        showBookmark()
        // No ids, so the profile is only read; the server list is saved only on success, but the
        // button is relabeled either way.
        syncBookmarks(emptyList(), true) { synced, server -> if (synced) BookmarkSaveAction(this)(server); BookmarkRefresher(this)(Unit); showBookmark() }
        onRefreshButtonClick()
    }

    fun onRefreshButtonClick() {
        binding.progressBar.isVisible = true
        val urls = defaultData.api_version_info
        viewLifecycleOwner.lifecycleScope.launch {
            // The post comes through the posts URL filtered by "include" with its id; a page, when
            // "pageId" is set, through the pages URL into pageLive.
            postId?.let { LiveDataLoader(viewModel, urls?.api_ams_wp_get_posts?.apiUrl.orEmpty(), hashMapOf("include" to it)).run() }
            arguments?.getString("pageId")?.let { id ->
                viewModel.pageLive.value = BaseRepository.safeCall { viewModel.repository.page(urls?.api_ams_wp_get_pages?.apiUrl.orEmpty(), id) }
            }
        }
    }

    fun hideProgress() = binding.progressBar.hide()

    fun stopLoading() = hideProgress()

    /** Lists the other posts of the post's categories under it. */
    fun loadRelatedPosts(post: PostDetailResponseItem, showDate: Int) {
        val categories = post._embedded?.wp_term?.firstOrNull().orEmpty().map { it.id }
        // Categories come from the first embedded term group, e.g. ids 3 and 7; with none, or once
        // a load has started, nothing happens, so related posts load at most once.
        if (categories.isEmpty() || related != null) return
        viewModel.url = defaultData.api_version_info?.api_ams_wp_get_posts?.apiUrl.orEmpty()
        // The current post's id goes to the view model together with the categories.
        viewModel.postId = post.id
        viewModel.relatedParams["categories"] = categories
        related = viewLifecycleOwner.lifecycleScope.launch { CollectFlowCoroutine(this@BookmarkListFragment) }
    }

    fun showRelatedPosts(post: PostDetailResponseItem, showDate: Int) = loadRelatedPosts(post, showDate)

    /** After the bookmark was changed here (kind 5 of DispatchFunction2): the cache, and the profile of a logged-in user. */
    fun onBookmarkClicked(postId: String, isAdd: Boolean, source: BookmarkSource) {
        showBookmark()
        syncBookmarks(listOf(postId.toLong()), isAdd) { synced, server ->
            if (synced) (if (isAdd) BookmarkAddLambda(postId, this) else BookmarkRemover(postId, this))(server)
            // Only a removal gets the update handler with the sync result.
            if (!isAdd) BookmarkUpdateHandler2(this, arrayListOf(postId.toLong()), HashMap())(synced)
            // Refreshing and relabeling run whatever the sync result was.
            BookmarkRefresher(this)(Unit)
            showBookmark()
        }
    }

    /**
     * Without a postId the label is always the plain bookmark text.
     */
    private fun showBookmark() = binding.btnBookmark.setText(
        if (postId?.toLong() in viewModel.bookmarkList) R.string.ams_views_bookmarked else R.string.ams_views_bookmark)
}
