/*
 * Holds store state for the wish list, cart, purchase and profile screens: LiveData fields that
 * the request coroutines fill, a cached wish-list product pager, and launch methods that chain
 * each request to follow-up work. The repository's url and token are shared mutable settings. Both
 * getWishList and the pager's source factory write them before each fetch.
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.wishlist.AddWishList
import home.WishListFragment
import viewmodel.ProductListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class StoreViewModel(val repository: ProductListRepository) : ViewModel() {
    var lastQuery = ""
    var query = ""
    val loading = MutableLiveData<Boolean>()
    var refreshing: Boolean = false

    val cache = HashMap<String, Any>()
    var filter: WishListFragment? = null

    /**
     * The factory sets url and token each time a new PagingSource is made, so a refresh after
     * amsWishListUrl or accesToken changes uses the current values; a null URL becomes an empty
     * string.
     */
    val pagingFlow: Flow<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            repository.url = amsWishListUrl.orEmpty()
            repository.token = accesToken
            repository.flowProductListTerm()
        }
    ).flow
        .cachedIn(viewModelScope)

    val wishListResult = MutableLiveData<Resource<*>>()

    val cartResult = MutableLiveData<Resource<*>>()

    val iapResult = MutableLiveData<Resource<*>>()

    val detailResult = MutableLiveData<Resource<*>>()

    val verifyResult = MutableLiveData<Resource<*>>()
    val profile = MutableLiveData<Resource<*>>()
    var defaults: DefaultData? = null
    /**
     * Delegates to defaults, so it reads and writes the same DefaultData.
     */
    var amsCartSelected by this::defaults
    var amsProductInterface: Any? = null
    var accesToken = ""
    var amsWishListUrl: String? = null
    var enableReviewRating = false
    var enableReviews = false
    val arrayListMyAppMySiteGetWishListValue = MutableLiveData<List<Value>>()
    val showToast = MutableLiveData<Boolean>()
    val isLocallyWishlisted = MutableLiveData<Boolean>()
    /**
     * Read-only view of verifyResult; the purchase coroutine writes through the mutable field.
     */
    val localPurchaseResponse: LiveData<Resource<*>> get() = verifyResult

    /** Loads the wish list and points the product pages at it; a requested refresh ends with showToast. */
    suspend fun getWishList(url: String, refresh: Boolean) {
        repository.url = url
        repository.token = accesToken
        val result = BaseRepository.safeCall { repository.getWishList(url, accesToken) }
        if (result is Resource.Success) arrayListMyAppMySiteGetWishListValue.value = result.value
        // loading is cleared whatever the result; on failure the list LiveData keeps its previous
        // value.
        loading.value = false
        if (refresh) showToast.value = true
    }

    /**
     * viewModelScope runs on the main dispatcher, where MutableLiveData.value may be set directly.
     */
    fun postVerifyPurchase(url: String, model: IAPModel) = viewModelScope.launch {
        IapPurchaseCoroutine(this@StoreViewModel, url, model).run()
        // Reads verifyResult only after run has stored it, because run suspends until the request
        // finishes.
        isLocallyWishlisted.value = verifyResult.value is Resource.Success
    }

    /**
     * reloadProfile runs after run returns, so it sees the wishListResult this request just
     * stored.
     */
    fun postWishListAdd(url: String, wishList: AddWishList, token: String, onSuccess: (Boolean) -> Unit) =
        viewModelScope.launch { AddWishListCoroutine2(this@StoreViewModel, url, wishList, token, onSuccess).run(); reloadProfile(token) }

    fun postWishListRemove(url: String, wishList: AddWishList, token: String, onSuccess: (Boolean) -> Unit) =
        viewModelScope.launch { AddWishListWithCallbackCoroutine(this@StoreViewModel, url, wishList, token, onSuccess).run(); reloadProfile(token) }

    /** After a wishlist change the profile, which carries the stored wishlist, is fetched again. */
    private suspend fun reloadProfile(token: String) {
        if (wishListResult.value is Resource.Success) profile.value = BaseRepository.safeCall {
            // With no defaults loaded, the profile URL is an empty string.
            repository.api.getUserProfile(defaults?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty(), repository.getHeaders(token))
        }
    }
}
