package app.fennetro.posts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.fennetro.android.network.Resource
import viewmodel.DashboardRepository

class DashboardViewModel2(val repository: DashboardRepository, application: Application) : AndroidViewModel(application) {
    val result = MutableLiveData<Resource<*>?>()
    val second = MutableLiveData<Resource<*>?>()
    val third = MutableLiveData<Resource<*>?>()

    fun loadAsyncDashboard(url: String) = DashboardLoadJob(url)
}
