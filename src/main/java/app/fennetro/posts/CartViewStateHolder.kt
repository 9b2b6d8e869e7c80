package app.fennetro.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import viewmodel.PageSource
import viewmodel.ProductListRepository
import viewmodel.queryOf

/** The product list: query is the products URL with its filters, defaultQuery the list's own URL. */
class CartViewStateHolder(val repository: ProductListRepository) : ViewModel() {
    var defaultQuery = ""
    var query = ""
    val stateFlow = Pager(PagingConfig(pageSize = 20)) {
        PageSource<Any> { page -> repository.api.getProducts(query, repository.getHeaders(), queryOf(emptyMap(), page)) }
    }.flow.cachedIn(viewModelScope)
}
