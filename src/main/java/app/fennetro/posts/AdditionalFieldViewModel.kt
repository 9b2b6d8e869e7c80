/*
 * Holds the repository and four nullable Resource slots that coroutine blocks such as
 * FetchAuthCookiesBlock and FetchUserProfileBlock fill and the checkout screen observes.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import viewmodel.ReviewRepository2

class AdditionalFieldViewModel(val repository: ReviewRepository2) : ViewModel() {
    val errorResponse = MutableLiveData<Resource<*>?>()
    val defaultDataResponse = MutableLiveData<Resource<*>?>()
    val userProfileResponse = MutableLiveData<Resource<*>?>()
    val authCookiesResponse = MutableLiveData<Resource<*>?>()
}
