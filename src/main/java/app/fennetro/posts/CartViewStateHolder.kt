/*
 * Pages products from the repository's API, using query as the endpoint and sortParams plus the
 * page number as the request's query. It also offers suspend calls for IAP verification and
 * wishlist changes. The paging lambda reads query and sortParams only when a source is created, so
 * changes take effect on first collect or after invalidation.
 */
package app.fennetro.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.wishlist.AddWishList
import viewmodel.PageSource
import viewmodel.ProductListRepository
import viewmodel.queryOf

/** The product list: query is the products URL with its filters, defaultQuery the list's own URL, sortParams its order. */
class CartViewStateHolder(val repository: ProductListRepository) : ViewModel() {
    var defaultQuery = ""
    var query = ""
    val sortParams = HashMap<String, String>()
    val stateFlow = Pager(PagingConfig(pageSize = 10)) {
        // An empty query returns an empty page without a request, so the list stays empty until
        // query is set. For example, query "" on page 1 gives emptyList().
        PageSource<Any> { page -> if (query.isEmpty()) emptyList() else repository.api.getProducts(query, repository.getHeaders(), queryOf(sortParams, page)) }
    }.flow.cachedIn(viewModelScope)

    /**
     * These are suspend functions: the caller chooses the scope and receives the Resource directly
     * rather than through LiveData.
     */
    suspend fun verifyPurchase(url: String, token: String, model: IAPModel) =
        BaseRepository.safeCall { repository.api.verifyIAPPurchase(url, repository.getHeaders(token), model) }

    /** The store answers a wishlist change with the wishlist's product ids. */
    suspend fun changeWishList(url: String, token: String, id: String, add: Boolean) = BaseRepository.safeCall {
        // Whichever call ran, the response is copied into a new ArrayList, so callers get a
        // mutable list of what the store returned.
        ArrayList(if (add) repository.api.postWishlistAdd(url, repository.getHeaders(token), AddWishList(id))
        else repository.api.postWishlistRemove(url, repository.getHeaders(token), AddWishList(id)))
    }
}
