/*
 * Keeps an order list's query, filter params and sort, and exposes them as a cached flow of
 * twenty-item pages from the order repository.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import home.FlowViewModelHolder
import viewmodel.OrderRepository

class PagedItemsViewModel(val repository: OrderRepository) : ViewModel() {
    private val _errorLiveData = MutableLiveData<String?>()

    var adapter: FlowViewModelHolder? = null

    var query: String = ""
    val params = HashMap<String, Any>()
    var sort: String = ""

    /**
     * Each new source reads query, params and sort when it is created, so changes show only after
     * a refresh.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            OrderPagingFactory(
                repository,
                query,
                params,
                sort
            )
        }
    ).flow.cachedIn(viewModelScope)
}
