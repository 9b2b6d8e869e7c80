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

/** The bookmarked posts: ids kept on the device, their posts paged from the store. */
class PostsViewModel(val repository: DetailsRepository) : ViewModel() {
    val inFlightIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())
    val statusLive = MutableLiveData<Resource<*>?>()
    var bookmarkList = ArrayList<Long>()
    var posts = ArrayList<Any>()
    var url = ""

    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        PageSource<Any> { page -> if (bookmarkList.isEmpty()) emptyList() else repository.fetchPosts(url, bookmarkList, page) }
    }.flow.cachedIn(viewModelScope)
}
