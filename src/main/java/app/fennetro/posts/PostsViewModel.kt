/*
 * Holds a post's detail results, its bookmarks and a paged list of related posts. The pager reads
 * url, relatedParams and postId each time it builds a source, so set them before collecting.
 * inFlightIds is backed by a ConcurrentHashMap, so several threads can add and remove ids at once.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import app.fennetro.android.repository.DetailsRepository
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import viewmodel.PageSource

/** A post or page's details, the bookmarks and the related posts ([relatedParams] less [postId]). */
class PostsViewModel(val repository: DetailsRepository) : ViewModel() {
    val inFlightIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())
    val statusLive = MutableLiveData<Resource<*>?>()
    val pageLive = MutableLiveData<Resource<*>?>()
    var bookmarkList = ArrayList<Long>()
    var posts = ArrayList<Any>()
    var url = ""
    var postId = 0L
    val relatedParams = HashMap<String, Any?>()

    val pagingFlow = Pager(PagingConfig(pageSize = 10)) {
        // The current post is filtered out after fetching, so a page can hold fewer items than
        // requested. For example, a page of 10 that includes postId yields 9.
        PageSource<Any> { page -> repository.related(url, relatedParams, page).filter { it.id != postId } }
    }.flow.cachedIn(viewModelScope)
}
