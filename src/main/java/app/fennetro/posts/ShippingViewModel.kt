/*
 * Exposes two nullable Resource LiveData slots backed by an account repository:
 * selectShippingMethod fills result and HashMapFetchJob in this package fills loading.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.launch
import viewmodel.AccountRepository
import viewmodel.FetchShippingMethodsContinuation

class ShippingViewModel(
    val repository: AccountRepository,
) : ViewModel() {

    val loading = MutableLiveData<Resource<*>?>()
    val result = MutableLiveData<Resource<*>?>()

    /**
     * Each call starts a separate coroutine, so if several overlap, whichever finishes last leaves
     * its value in result.
     */
    fun selectShippingMethod(accountId: String, businessId: ShippingMethodModel) {
        viewModelScope.launch {
            result.value = viewmodel.FetchShippingMethodsContinuation(repository, accountId, businessId)
        }
    }
}
