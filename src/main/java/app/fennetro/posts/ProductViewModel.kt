/*
 * Holds one product and the loads around it: details, reviews, rewards, variations and IAP
 * verification each store a Resource in their own LiveData from viewModelScope. changeWishList
 * reports success through a callback and stores the returned wishlist. Variation choice works in
 * two steps: getVariationsListWithCoroutine stores the product and keeps only its variation
 * attributes, and validateSelection then copies each attribute's selected value into
 * pendingAttributes. The related-products pager reads product.related_ids when it builds a source.
 */
package app.fennetro.posts

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import home.toListValue
import kotlinx.coroutines.flow.map
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.wishlist.AddWishList
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.variations.VariationsData
import app.fennetro.android.repository.ProductDetailsRepository
import kotlinx.coroutines.launch
import viewmodel.PageSource

/** One product, its variations and the choice of variation attributes. */
class ProductViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    /**
     * Java sees this getter as product(), which avoids a clash with the explicit getProduct()
     * declared below.
     */
    @get:JvmName("product")
    var product = Value()
    /**
     * Renamed for the same reason: getVariationAttributes() below would otherwise clash with the
     * property's default getter.
     */
    @get:JvmName("variationAttributeList")
    var variationAttributes = ArrayList<Attribute>()
    val attributeList = ArrayList<Pair<String, String>>()
    /**
     * Refilled by each validateSelection call and returned by reference, so a caller holding an
     * earlier result sees it change.
     */
    val pendingAttributes = HashMap<String, String>()
    var selectedVariant: String? = null
    var variationsList: VariationsData? = null
    val variations = MutableLiveData<Resource<*>?>()
    var productsUrl = ""
    val details = MutableLiveData<Resource<Value>>()
    val reviews = MutableLiveData<Resource<Any>>()
    val verified = MutableLiveData<Resource<*>>()
    val rewards = MutableLiveData<Resource<*>?>()

    /** The related products. */
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        // A null or empty related_ids gives an empty page without a request; otherwise the ids and
        // page number go to fetchProducts.
        PageSource { page -> product.related_ids.orEmpty().let { if (it.isEmpty()) emptyList() else repository.fetchProducts(productsUrl, it, page) } }
    }.flow.map { data -> data.map { it.toListValue() } }.cachedIn(viewModelScope)

    fun loadProduct(url: String, id: Long) = viewModelScope.launch {
        // The single id is sent as a one-item list and the first product taken. An empty response
        // makes first() throw NoSuchElementException inside safeCall.
        val result = BaseRepository.safeCall { repository.fetchProducts(url, listOf(id.toInt()), 1).first() }
        details.value = result
    }

    fun loadReviews(url: String, id: Long) = viewModelScope.launch {
        // product_id travels in the query map, and no token is passed, so reviews use the
        // repository's plain headers.
        reviews.value = BaseRepository.safeCall { repository.api.getProductReviews(url, hashMapOf("product_id" to id), repository.getHeaders()) }
    }

    /** Adds or removes the product; the store answers with the wishlist, which is kept. */
    fun changeWishList(context: Context, url: String, token: String, id: String, add: Boolean, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        val result = BaseRepository.safeCall {
            if (add) repository.api.postWishlistAdd(url, repository.getHeaders(token), AddWishList(id))
            else repository.api.postWishlistRemove(url, repository.getHeaders(token), AddWishList(id))
        }
        // The wishlist is stored only on success, so a failure leaves the saved wishlist as it
        // was. onResult runs on the main dispatcher either way.
        if (result is Resource.Success) ApiData.getInstance().setWishListData(context, result.value)
        onResult(result is Resource.Success)
    }

    fun loadRewards(url: String) = viewModelScope.launch {
        rewards.value = BaseRepository.safeCall { repository.api.getRewardsAndPoints(url, repository.getHeaders()) }
    }

    fun verifyPurchase(url: String, token: String, model: IAPModel) = viewModelScope.launch {
        verified.value = BaseRepository.safeCall { repository.api.verifyIAPPurchase(url, repository.getHeaders(token), model) }
    }

    fun getProduct() = product
    fun getVariationAttributes() = variationAttributes

    fun fetchVariations(url: String) = viewModelScope.launch {
        variations.value = BaseRepository.safeCall { repository.fetchVariations(url) }
    }

    /**
     * viewModelScope dispatches on Main.immediate and nothing here suspends, so when called from
     * the main thread the body runs at once. onDone's return value is discarded.
     */
    fun getVariationsListWithCoroutine(product: Value, list: VariationsData, onDone: () -> Any) = viewModelScope.launch {
        this@ProductViewModel.product = product
        variationsList = list
        // Only attributes flagged as variations are kept, copied into a new list so later changes
        // to product.attributes do not alter it.
        variationAttributes = ArrayList(product.attributes.orEmpty().filter { it.variation })
        onDone()
    }

    /** Complete when every variation attribute has a value; then the choice is in pendingAttributes. */
    fun validateSelection(context: Context): Triple<Boolean, String, HashMap<String, String>> {
        // The first attribute with an empty selected value decides failure. For example, Size "M"
        // and Color "" give (false, "Color", a map with both).
        val missing = variationAttributes.firstOrNull { it.defaultSelectedValue.isEmpty() }
        pendingAttributes.clear()
        // Every attribute is copied even when one is empty, so the map is filled on failure too. A
        // null name becomes the key "null" through toString().
        variationAttributes.forEach { pendingAttributes[it.name.toString()] = it.defaultSelectedValue }
        return Triple(missing == null, missing?.name.orEmpty(), pendingAttributes)
    }
}
