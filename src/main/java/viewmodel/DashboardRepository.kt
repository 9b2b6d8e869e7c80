package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface

class DashboardRepository(private val apiService: ApiInterface) : BaseRepository() {

    /**
     * secretKey goes to the API as an argument, separate from the default headers.
     */
    suspend fun fetchAppSettings(secretKey: String) = apiService.getAppSettings(secretKey, getHeaders())

    suspend fun fetchAsyncDashboard(subscriptionId: String) = apiService.getAsyncDashboard(subscriptionId, getHeaders())
}
