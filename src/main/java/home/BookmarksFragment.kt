/*
 * Lists the bookmarked posts from the stored ids and keeps the store profile in step.
 * onViewCreated hooks the shared login and bookmark signals, shows the stored list, then reads the
 * profile and reloads on success. Single removals and Clear first change the stored list and the
 * list view, then sync through syncBookmarks; onRefreshButtonClick reloads from the stored ids,
 * starting the paging collection once per view.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.map
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.databinding.FragmentPostComposeListBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.PostsViewModel2
import app.fennetro.posts.SharedViewModel
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.BookmarkRepository

/** The bookmarked posts: open one, remove one, or clear them all. */
class BookmarksFragment : BaseFragment<PostsViewModel2, FragmentPostComposeListBinding, BookmarkRepository>(), AMSPostListListener {
    /**
     * Asks for one reload at the next onResume; it is cleared right after.
     */
    var shouldRefresh = false
    private val selection = BookmarkSelection { onRefreshButtonClick() }
    /**
     * The activity's SharedViewModel, built on first access from the store, factory and extras
     * that ActivityViewModelLookup kinds 0, 2 and 1 return.
     */
    private val shared by ViewModelLazy(SharedViewModel::class, { ActivityViewModelLookup(this, 0)() as ViewModelStore },
        { ActivityViewModelLookup(this, 2)() as ViewModelProvider.Factory }, { ActivityViewModelLookup(this, 1)() as CreationExtras })
    private var posts: Job? = null

    override fun getViewModelClass() = PostsViewModel2::class.java
    override fun getRepository() = BookmarkRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
        .apply { postRepository.offline = AppConfig.isOfflineMode(requireContext()) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPostComposeListBinding.inflate(inflater, container, false)

    fun selectionHelper() = selection

    fun getSelectionState() = selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selected = this
        viewModel.query = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_posts?.apiUrl.orEmpty()
        binding.postView.setListener(this)
        binding.postView.showClear { onClearClicked() }
        shared.loginState.observe(viewLifecycleOwner, Observer(RefreshClickLambda(this, 0)))
        shared.bookmarksChanged.observe(viewLifecycleOwner, Observer(RefreshClickLambda(this, 1)))
        onRefreshButtonClick()
        // The profile is only read; on success BookmarkSaveFunction gets its list and the screen
        // reloads, otherwise the stored list stays.
        syncBookmarks(emptyList(), true) { synced, server -> if (synced) { BookmarkSaveFunction(this)(server); onRefreshButtonClick() } }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) onRefreshButtonClick()
        shouldRefresh = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        posts = null
    }

    /** Shows the stored bookmarks again. */
    fun onRefreshButtonClick() {
        val bookmarks = ApiData.getInstance().getBookmarkData(requireContext())
        viewModel.repository.postRepository.ids.run { clear(); addAll(bookmarks) }
        binding.postView.refreshAdapterData(bookmarks)
        // Once the collector runs, a reload is just a refresh of the list view.
        if (posts != null) return binding.postView.refresh()
        posts = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a page set still being submitted when a newer one arrives; each
            // post is mapped to a list value first.
            viewModel.pagingData.collectLatest { binding.postView.submitPosts(viewLifecycleOwner.lifecycle, it.map { post -> postValue(post) }, false) }
        }
    }

    override fun onPostClick(post: AMSPostListValue) {
        addFragment(BookmarkListFragment().apply { arguments = bundleOf("postId" to post.itemId, "postTitle" to post.itemTitle, "fromPost" to true) })
    }

    /** Only removal is offered here: the post leaves the list, and comes back if the sync fails. */
    override fun onBookmarkClick(postId: String, add: Boolean) {
        // The stored list is changed and saved before the sync, because syncBookmarks sends the
        // stored list.
        val bookmarks = ApiData.getInstance().getBookmarkData(requireContext()).apply { remove(postId.toLong()) }
        ApiData.getInstance().setBookmarkData(requireContext(), bookmarks)
        // Announces the new list through AMSPostListComposeView's shared trigger.
        AMSPostListComposeView.triggerBookmarkUpdate(bookmarks)
        onRefreshButtonClick()
        val ids = arrayListOf(postId.toLong())
        syncBookmarks(ids, false) { synced, server ->
            if (synced) BookmarkRemoveCallback2(postId, this)(server)
            // Runs with the sync result whether or not it succeeded; BookmarkRemoveCallback2 runs
            // only on success.
            BookmarkUpdateHandler(this, ids, HashMap<Long, Any>())(synced)
        }
    }

    private fun onClearClicked() {
        // A snapshot taken before the stored list is emptied; it becomes both the selection and
        // the ids sent to the sync.
        val ids = ApiData.getInstance().getBookmarkData(requireContext())
        selection.selected.addAll(ids)
        ApiData.getInstance().setBookmarkData(requireContext(), ArrayList<Long>())
        AMSPostListComposeView.triggerBookmarkUpdate(emptyList())
        onRefreshButtonClick()
        // Each cleared id starts mapped to null, e.g. ids 5 and 9 give {5=null, 9=null}; the
        // callback gets this map and the sync result.
        syncBookmarks(ids, false) { synced, _ -> BookmarkRemoveCallback(this, ids, HashMap<Long, Any?>(ids.associateWith { null }))(synced) }
    }
}
