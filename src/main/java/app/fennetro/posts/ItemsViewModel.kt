/*
 * Exposes a cached flow of twenty-item pages from the list repository, using the current query and
 * params as the search input.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import home.FlowOwner
import viewmodel.PageListRepository

class ItemsViewModel(val repository: PageListRepository) :
    ViewModel() {

    var adapter: FlowOwner? = null

    val liveResult = MutableLiveData<LiveEvent>()

    var query: String = ""
    var params = HashMap<String, Any>()

    /**
     * The factory reads query and params again for each source Paging creates, so changes take
     * effect only after the current source is invalidated.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PageListPagingFactory(
                repository,
                query,
                params
            )
        }
    ).flow.cachedIn(viewModelScope)
}
