/*
 * Loads product categories from url with the given params into categories. url must be set before
 * loadCategories runs, because the request reads it inside the coroutine.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import app.fennetro.android.repository.ProductCategoryRepository
import kotlinx.coroutines.launch

class ProductCategoryViewModel(val repository: ProductCategoryRepository) : ViewModel() {
    var url = ""
    val categories = MutableLiveData<Resource<*>?>()

    fun loadCategories(params: Map<String, Any?>) = viewModelScope.launch {
        categories.value = BaseRepository.safeCall { repository.fetchCategories(url, params) }
    }
}
