package app.fennetro.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import viewmodel.PageListRepository

/** The custom pages list. */
class CartViewModelState(val repository: PageListRepository) : ViewModel() {
    var url = ""
    val params = HashMap<String, Any>()
    val stateFlow = Pager(PagingConfig(pageSize = 20)) { PageListPagingFactory(repository, url, params) }.flow.cachedIn(viewModelScope)
    val pagingFlow get() = stateFlow
}
