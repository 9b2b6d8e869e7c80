/*
 * Holds the posts screen's state, including three cached paging flows over the post repository and
 * batch loads by id launched in viewModelScope. It also owns the inFlightIds set that
 * LoadPostsByIdsCoroutine checks and updates.
 */
package app.fennetro.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import viewmodel.PostListRepository
import app.database.schema.BaseFragment
import app.fennetro.android.interfaces.PostPagingListener
import paging.PostsFetcher
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PostsViewModel3(val repository: PostListRepository) : ViewModel() {
    /**
     * A set view over a ConcurrentHashMap, so adds and removes from overlapping loads do not
     * corrupt it.
     */
    val inFlightIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    fun loadPostsWithCallback(
        url: String,
        token: String,
        map: HashMap<String, Any>,
        function: (Boolean) -> Unit,
        function1: (ArrayList<*>) -> Unit
    ) {
        viewModelScope.launch {
            postIdsCoroutine(map, function, this@PostsViewModel3, url, token, function1)
        }
    }

    fun loadPostsBatch(
        url: String,
        token: String,
        map: HashMap<String, Any>,
        function: (Boolean) -> Unit,
        function1: (ArrayList<*>) -> Unit
    ) {
        viewModelScope.launch {
            // The job is tied to viewModelScope and is cancelled when the view model is cleared;
            // the coroutine's finally block then frees its ids.
            LoadPostsByIdsCoroutine(map, function, this@PostsViewModel3, url, token, function1).run()
        }
    }

    var lastQuery = ""
    var sortOrder: String = ""
    var listener: PostPagingListener? = null
    /**
     * The factory is called for each new PagingSource, such as after an invalidation, and cachedIn
     * shares the loaded pages among collectors for the life of viewModelScope.
     */
    val pagingFlow: Flow<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { repository.createFlowPostsByIdsUrl() }
    ).flow
        .cachedIn(viewModelScope)

    val mediaFlow: Flow<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { repository.flowOftheWeekTerm() }
    ).flow
        .cachedIn(viewModelScope)

    /** The posts of [sortOrder] (their URL) and [postsById] (the query), each page told to [listener]. */
    val listData2: Flow<PagingData<Any>> = Pager(PagingConfig(pageSize = 10)) { ViewModelFactoryLambda(this, 1)() as PostsFetcher }
        .flow.cachedIn(viewModelScope)

    var loading: Boolean = false
    var refreshing: Boolean = false
    var filter: BaseFragment<*, *, *>? = null
    var postsById = HashMap<String, Any>()
    var hasMore = true
    var postParams = HashMap<String, Any>()
    var pendingIds: ArrayList<Long> = arrayListOf()
    /**
     * Delegates to pendingIds through a property reference, so both names read and write the same
     * list.
     */
    var bookmarkList by this::pendingIds

}
