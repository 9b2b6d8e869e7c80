package app.fennetro.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import home.BookmarksFragment
import kotlinx.coroutines.launch
import viewmodel.BookmarkRepository
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class PostsViewModel2(val repository: BookmarkRepository) : ViewModel() {
    var selected: BookmarksFragment? = null
    var query: String = ""
    var cache = HashMap<String, Any>()
    var hasMore: Boolean = true
    var loading: Boolean = false
    var refreshing: Boolean = false
    var lastQuery: String = ""
    var ids = arrayListOf<Any>()
    var pendingIds = arrayListOf<Any>()

    // Track ongoing fetches by post_id so each post_id is only fetched once at a time
    val loadingIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * query is read when each paging source is created, so a new query needs an invalidation to
     * apply.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PostsPagingFactory(
                repository.postRepository,
                repository.listRepository,
                repository.draftRepository,
                query
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Skips the request and reports false when any requested post id is already in flight; an
     * absent or empty post_ids list is never blocked.
     */
    fun fetchPosts(
        url: String,
        token: String,
        body: HashMap<String, Any>,
        onCompleted: (Boolean) -> Unit,
        onSuccess: (ArrayList<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // Determine the post_ids part of the request. If empty, allow fetch.
            @Suppress("UNCHECKED_CAST")
            val postIds = body["post_ids"] as ArrayList<Number>? ?: arrayListOf()
            // If any of the post_ids is already being fetched, abort
            if (postIds.isNotEmpty() && postIds.any { it.toLong() in loadingIds }) {
                onCompleted(false)
                return@launch
            }
            // Mark ids as loading
            postIds.forEach { id -> loadingIds.add(id.toLong()) }
            // finally clears the marks even on failure or cancellation, so an id is never left
            // blocked.
            try {
                when (val resultApi = repository.fetchPosts(url, token, body)) {
                    is Resource.Success -> {
                        val data = resultApi.value
                        @Suppress("UNCHECKED_CAST")
                        (data as ArrayList<Any>?)?.let { onSuccess(it) }
                        onCompleted(true)
                    }
                    else -> {
                        onCompleted(false)
                    }
                }
            } finally {
                // Remove ids when fetch completes (success or failure)
                postIds.forEach { id -> loadingIds.remove(id.toLong()) }
            }
        }
    }

    /**
     * Shares loadingIds with fetchPosts, so an id in flight through either method blocks both.
     */
    fun fetchPostsWithCallback(
        url: String,
        token: String,
        body: HashMap<String, Any>,
        onCompleted: (Boolean) -> Unit,
        onPosts: (ArrayList<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // Determine the post_ids part of the request. If empty, allow fetch.
            @Suppress("UNCHECKED_CAST")
            val postIds = body["post_ids"] as ArrayList<Number>? ?: arrayListOf()
            // If any of the post_ids is already being fetched, abort
            if (postIds.isNotEmpty() && postIds.any { it.toLong() in loadingIds }) {
                onCompleted(false)
                return@launch
            }
            // Mark ids as loading
            postIds.forEach { id -> loadingIds.add(id.toLong()) }
            // finally clears the marks even on failure or cancellation, so an id is never left
            // blocked.
            try {
                when (val resultApi = repository.fetchPostsWithCallback(url, token, body)) {
                    is Resource.Success -> {
                        val data = resultApi.value
                        @Suppress("UNCHECKED_CAST")
                        (data as ArrayList<Any>?)?.let { onPosts(it) }
                        onCompleted(true)
                    }
                    else -> {
                        onCompleted(false)
                    }
                }
            } finally {
                // Remove ids when fetch completes (success or failure)
                postIds.forEach { id -> loadingIds.remove(id.toLong()) }
            }
        }
    }
}
