/*
 * Holds six nullable Resource LiveData slots that are filled by coroutines in viewModelScope, so
 * calls still running are cancelled when the ViewModel is cleared. Each public method starts one
 * repository call and writes it to a single slot: submitRequest to dashboard, getAuthCookies to
 * status, login to detail and getUserProfile to profile. Extension jobs in this package also write
 * list and dashboard, so whichever job finishes last leaves its value in dashboard.
 */
package app.fennetro.posts

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import kotlinx.coroutines.launch
import viewmodel.AuthRepository
import viewmodel.EditShippingAddress

class OrderViewModel(
    val repository: AuthRepository,
    application: Application,
) : ViewModel() {

    val list = MutableLiveData<Resource<*>?>()
    val detail = MutableLiveData<Resource<*>?>()
    val dashboard = MutableLiveData<Resource<*>?>()
    val status = MutableLiveData<Resource<*>?>()
    val error = MutableLiveData<Resource<*>?>()
    val profile = MutableLiveData<Resource<*>?>()

    /**
     * Unlike the other three methods, this call's result is not wrapped in safeCall.
     */
    fun submitRequest(
        orderId: String,
        deliveryFee: HashMap<String, String>,
    ) {
        viewModelScope.launch {
            dashboard.value = repository.EditShippingAddress(orderId, deliveryFee)
        }
    }

    fun getAuthCookies(url: String, token: String) = viewModelScope.launch {
        status.value = BaseRepository.safeCall { viewmodel.FetchAuthCookies(repository, url, token)() }
    }

    fun login(url: String, body: HashMap<String, Any>) = viewModelScope.launch {
        detail.value = BaseRepository.safeCall { viewmodel.LoginUser(repository, url, body)() }
    }

    fun getUserProfile(url: String, token: String) = viewModelScope.launch {
        profile.value = BaseRepository.safeCall { viewmodel.FetchUserProfile(repository, url, token)() }
    }
}
