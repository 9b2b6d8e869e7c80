/*
 * Holds dashboard results and loads the user's profile into userProfile, which is typed as
 * Resource<UserProfileData> unlike the untyped slots. loadAsyncDashboard only returns
 * DashboardLoadJob(url).
 */
package app.fennetro.posts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import viewmodel.DashboardRepository

class DashboardViewModel2(val repository: DashboardRepository, application: Application) : AndroidViewModel(application) {
    val result = MutableLiveData<Resource<*>?>()
    val second = MutableLiveData<Resource<*>?>()
    val third = MutableLiveData<Resource<*>?>()
    val userProfile = MutableLiveData<Resource<UserProfileData>?>()

    fun loadAsyncDashboard(url: String) = DashboardLoadJob(url)

    fun loadUserProfile(url: String, token: String) = viewModelScope.launch {
        // A new API client is built through RemoteDataSource on every call, while the headers
        // still come from repository.getHeaders(token). The assignment runs on viewModelScope's
        // main dispatcher.
        userProfile.value = BaseRepository.safeCall { RemoteDataSource().buildApi(ApiInterface::class.java).getUserProfile(url, repository.getHeaders(token)) }
    }
}
