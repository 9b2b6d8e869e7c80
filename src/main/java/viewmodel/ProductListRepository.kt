package viewmodel

import app.fennetro.android.network.ApiInterface

/**
 * Wishlist and profile calls. flowProductListTerm pages the wishlist and reads url and token each
 * time a page loads, so both must be set before the first load.
 */
class ProductListRepository(val api: ApiInterface) : BaseRepository() {
    var url = ""
    var token: String? = null
    /** The filters chosen on the product list. */
    val _items = androidx.lifecycle.MutableLiveData<List<Any?>>()

    fun flowProductListTerm() = PageSource<Any> { page -> api.getWishlist(url, getHeaders(token), queryOf(emptyMap(), page)) }
    /**
     * Unpaged: sends an empty query.
     */
    suspend fun getWishList(url: String, token: String?) = api.getWishlist(url, getHeaders(token), HashMap())
    suspend fun profileCall(url: String, token: String?, body: HashMap<String, Any?>) = api.editUserProfile(url, getHeaders(token), body)
}
