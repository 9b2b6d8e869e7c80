package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData
import home.WishListFragment
import viewmodel.ProductListRepository
import kotlinx.coroutines.flow.Flow

/**
 * Holds paged products and one LiveData per store request kind, so screens can observe each
 * outcome separately.
 */
class StoreViewModel(val repository: ProductListRepository) : ViewModel() {
    var lastQuery = ""
    var query = ""
    var loading: Boolean = false
    var refreshing: Boolean = false

    val cache = HashMap<String, Any>()
    var filter: WishListFragment? = null

    /**
     * Pages of 20, cached in viewModelScope, so observers that resubscribe do not reload from the
     * start.
     */
    val pagingFlow: Flow<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { repository.flowProductListTerm() }
    ).flow
        .cachedIn(viewModelScope)

    /**
     * Set from coroutines in viewModelScope, which run on the main dispatcher, so assigning value
     * directly is allowed.
     */
    val wishListResult = MutableLiveData<Resource>()

    /**
     * Also receives the result of the token-based wish-list add.
     */
    val cartResult = MutableLiveData<Resource>()

    val iapResult = MutableLiveData<Resource>()

    val detailResult = MutableLiveData<Resource>()

    val verifyResult = MutableLiveData<Resource>()
    var defaults: DefaultData? = null
}
