package app.fennetro.posts

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.variations.VariationsData
import app.fennetro.android.repository.ProductDetailsRepository
import kotlinx.coroutines.launch
import viewmodel.PageSource

/** One product, its variations and the choice of variation attributes. */
class ProductViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    @get:JvmName("product")
    var product = Value()
    @get:JvmName("variationAttributeList")
    var variationAttributes = ArrayList<Attribute>()
    val attributeList = ArrayList<Pair<String, String>>()
    val pendingAttributes = HashMap<String, String>()
    var selectedVariant: String? = null
    var variationsList: VariationsData? = null
    val variations = MutableLiveData<Resource<*>?>()
    var productsUrl = ""

    /** The related products. */
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        PageSource<Any> { page -> product.related_ids.orEmpty().let { if (it.isEmpty()) emptyList() else repository.fetchProducts(productsUrl, it, page) } }
    }.flow.cachedIn(viewModelScope)

    fun getProduct() = product
    fun getVariationAttributes() = variationAttributes

    fun fetchVariations(url: String) = viewModelScope.launch {
        variations.value = BaseRepository.safeCall { repository.fetchVariations(url) }
    }

    fun getVariationsListWithCoroutine(product: Value, list: VariationsData, onDone: () -> Any) = viewModelScope.launch {
        this@ProductViewModel.product = product
        variationsList = list
        onDone()
    }

    /** Complete when every variation attribute has a value; then the choice is in pendingAttributes. */
    fun validateSelection(context: Context): Triple<Boolean, String?, HashMap<String, String>> {
        val missing = variationAttributes.firstOrNull { it.defaultSelectedValue.isEmpty() }
        pendingAttributes.clear()
        variationAttributes.forEach { pendingAttributes[it.name.toString()] = it.defaultSelectedValue }
        return Triple(missing == null, missing?.name, pendingAttributes)
    }
}
