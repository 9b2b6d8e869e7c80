/*
 * View models of the smaller screens. Besides ForgotPasswordViewModel, they carry only their
 * repository (plus the Application for DefaultErrorViewModel), and SettingsViewModel holds
 * nothing. Those with constructor arguments must be created through a ViewModelProvider factory
 * that supplies them.
 */
package app.fennetro.posts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import app.fennetro.android.repository.AddressRepository
import app.fennetro.android.repository.CategoryRepository
import app.fennetro.android.repository.CustomSearchRepository
import app.fennetro.android.repository.DefaultErrorRepository
import app.fennetro.android.repository.ForgotPasswordRepository
import app.fennetro.android.repository.HomeRepository
import kotlinx.coroutines.launch

// The view models of the smaller screens; most hold only their repository.

class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel() {
    val result = MutableLiveData<Resource<*>?>()

    fun forgotPassword(url: String, email: String) = viewModelScope.launch {
        // The body is a one-entry map under "email", and the email is sent as given. Each call
        // launches a new request, so repeated calls send repeated requests.
        result.value = BaseRepository.safeCall { repository.api.forgotPassword(url, repository.getHeaders(), hashMapOf("email" to email)) }
    }
}
class CustomSearchViewModel(val repository: CustomSearchRepository) : ViewModel()
class HomeViewModel(val repository: HomeRepository) : ViewModel()
class CategoryViewModel(val repository: CategoryRepository) : ViewModel()
class AddressViewModel(val repository: AddressRepository) : ViewModel()
/**
 * AndroidViewModel needs the Application, so this view model is built with it alongside its
 * repository.
 */
class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) : AndroidViewModel(application)
class SettingsViewModel : ViewModel()
