/*
 * Pages a PageListRepository list through Paging, building PageListPagingFactory with custom set
 * to true. result carries a separately loaded whole list.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import viewmodel.PageListRepository

/** The custom pages list (paged or whole) and the blog categories. */
class CartViewModelState(val repository: PageListRepository) : ViewModel() {
    var url = ""
    val params = HashMap<String, Any>()
    val result = MutableLiveData<Resource<*>?>()
    /**
     * The lambda reads url and params each time the pager builds a source, so set them before the
     * first collect or before a refresh. cachedIn shares one paged stream among collectors until
     * viewModelScope ends.
     */
    val stateFlow = Pager(PagingConfig(pageSize = 20)) { PageListPagingFactory(repository, url, params, true) }.flow.cachedIn(viewModelScope)
    val pagingFlow get() = stateFlow
}
