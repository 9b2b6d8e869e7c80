/*
 * Wraps profile actions: password change, profile edit, account deletion and country loading each
 * launch in viewModelScope, call repository.api with token headers where a token is given, and
 * store the Resource in their own LiveData. profileResponse is a read-only view of
 * editProfileResponse, and reset sets isLoggedOut back to false.
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import kotlinx.coroutines.launch
import viewmodel.ApiOnlyRepository

class ProfileViewModel(val repository: ApiOnlyRepository) : ViewModel() {
    val changePasswordResult = MutableLiveData<Resource<*>?>()
    val editProfileResponse = MutableLiveData<Resource<*>?>()
    val profileResponse: LiveData<Resource<*>?> get() = editProfileResponse
    val isLoggedOut = MutableLiveData<Boolean>()
    val deleteAccountResponse = MutableLiveData<Resource<*>?>()
    val countries = MutableLiveData<Resource<Any>?>()

    fun changePassword(url: String, token: String, body: HashMap<String, String>) = viewModelScope.launch {
        changePasswordResult.value = BaseRepository.safeCall { repository.api.postUserProfileChangePassword(url, repository.getHeaders(token), body) }
    }

    fun updateProfile(url: String, token: String, body: Map<String, Any?>) = viewModelScope.launch {
        editProfileResponse.value = BaseRepository.safeCall { repository.api.editUserProfile(url, repository.getHeaders(token), body) }
    }

    fun deleteAccount(url: String, token: String) = viewModelScope.launch {
        // The outcome arrives only through deleteAccountResponse; this function returns just the
        // launched Job.
        deleteAccountResponse.value = BaseRepository.safeCall { repository.api.deleteAccount(url, repository.getHeaders(token)) }
    }

    fun loadCountries(url: String) = viewModelScope.launch {
        // Countries are fetched without a token, through the repository's default headers.
        countries.value = BaseRepository.safeCall { repository.api.getCountries(url, repository.getHeaders()) }
    }

    fun reset() {
        isLoggedOut.value = false
    }
}
