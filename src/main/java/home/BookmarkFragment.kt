/*
 * Shows the post list with a bookmark toggle on each post. onViewCreated puts the posts URL and
 * the optional category filter on the view model, hooks the login, logout and bookmark-change
 * signals, and calls onRefreshButtonClick, which starts the paging collection once per view and
 * afterwards only refreshes it. Search changes the query map and restarts the list; a bookmark tap
 * goes through DispatchFunction2 to onBookmarkClicked, which syncs with the profile.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.databinding.FragmentPostComposeListBinding
import app.fennetro.android.interfaces.PostPagingListener
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.PostsViewModel3
import app.fennetro.posts.SharedViewModel
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lambdas.DispatchFunction2
import viewmodel.PostListRepository

/** The post list screen under the profile's and the menus' name. */
typealias PostFragment = BookmarkFragment

/** The posts ("categoryId" narrows them to a blog category), searchable, each with its bookmark. */
class BookmarkFragment : BaseFragment<PostsViewModel3, FragmentPostComposeListBinding, PostListRepository>(), AMSPostListListener, PostPagingListener {
    /**
     * Ending its selection reloads the list through onRefreshButtonClick.
     */
    val bookmarkAdapter = BookmarkSelection { onRefreshButtonClick() }
    /**
     * The collecting job of the current view; null means no collection has started for it yet.
     */
    private var posts: Job? = null

    override fun getViewModelClass() = PostsViewModel3::class.java
    override fun getRepository() = PostListRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPostComposeListBinding.inflate(inflater, container, false)

    fun selectionHelper() = bookmarkAdapter

    fun getSharedViewModel() = ViewModelProvider(requireActivity())[SharedViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sortOrder = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_posts?.apiUrl.orEmpty()
        // Stored under the "categories" key of postsById only when the argument is given.
        arguments?.getString("categoryId")?.let { viewModel.postsById["categories"] = it }
        viewModel.listener = this
        binding.postView.setListener(this, true)
        getSharedViewModel().loginState.observe(viewLifecycleOwner, Observer(LoginActionObserver(this)))
        var lastLogout = getSharedViewModel().logoutState.value
        // LiveData replays its current value to a new observer; when a value already existed, that
        // first delivery is skipped by clearing lastLogout, so only later logouts reach
        // LogoutBookmarkObserver. With no earlier value every delivery passes.
        getSharedViewModel().logoutState.observe(viewLifecycleOwner) { if (lastLogout == null) LogoutBookmarkObserver(this)(it) else lastLogout = null }
        getSharedViewModel().bookmarksChanged.observe(viewLifecycleOwner, Observer(PostComposeBookmarkObserver(this)))
        onRefreshButtonClick()
    }

    /** Reloads the bookmarks and the posts. */
    fun onRefreshButtonClick() {
        val bookmarks = ApiData.getInstance().getBookmarkData(requireContext())
        // The view model, the repository's id list and the list view all get the same stored
        // bookmarks before the posts load.
        viewModel.pendingIds = bookmarks
        viewModel.repository.ids.run { clear(); addAll(bookmarks) }
        binding.postView.refreshAdapterData(bookmarks)
        // The first call starts the collector in the view's scope; later calls only refresh, and
        // the running collector picks up the new pages.
        if (posts == null) posts = viewLifecycleOwner.lifecycleScope.launch { BookmarkResyncCollector(this@BookmarkFragment).collect() }
        else binding.postView.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The old job ends with the view's scope; clearing it makes the next view start its own
        // collector.
        posts = null
    }

    override fun onPostsLoaded(count: Int) {
        // A full page of PAGE posts means more may follow; any shorter page, or an empty one, ends
        // loading.
        viewModel.hasMore = count == PostListRepository.PAGE
    }

    override fun onPostClick(post: AMSPostListValue) {
        addFragment(BookmarkListFragment().apply { arguments = bundleOf("postId" to post.itemId, "postTitle" to post.itemTitle, "fromPost" to true) })
    }

    override fun onBookmarkClick(postId: String, add: Boolean) {
        DispatchFunction2(this, 9).invoke(postId, add)
    }

    /** A new search starts the list again; the store is searched, or offline the cached titles. */
    override fun onSearch(query: String) {
        viewModel.lastQuery = query
        // An empty query drops the search key, so the list is no longer filtered by text.
        if (query.isEmpty()) viewModel.postsById.remove("search") else viewModel.postsById["search"] = query
        binding.postView.refresh()
    }

    /** After the bookmark was changed in the list (kind 9 of DispatchFunction2): the cache, and the profile of a logged-in user; a failed sync takes the change back. */
    fun onBookmarkClicked(postId: String, isAdd: Boolean, source: BookmarkSource) {
        // The id must be numeric, since toLong throws otherwise.
        val ids = arrayListOf(postId.toLong())
        // BooleanCallbackWrapper is handed a lambda that saves the profile's list when given true;
        // the add or remove handler then gets the sync result for this id.
        syncBookmarks(ids, isAdd) { synced, server ->
            BooleanCallbackWrapper(this, { if (it) BookmarksSaveCallback(this)(server) }, 0)(synced)
            (if (isAdd) BookmarkChangeHandler(this, ids, HashMap()) else BookmarkUpdateCallback(this, ids, HashMap()))(synced)
        }
    }
}
