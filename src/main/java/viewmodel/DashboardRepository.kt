/*
 * Dashboard and startup loads, all with default headers. The three numbered fetches run inside the
 * inherited safeCall; the two fetches above them call the API directly.
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface

class DashboardRepository(private val apiService: ApiInterface) : BaseRepository() {

    /**
     * Calls the same getAppSettings endpoint as fetchDashboardThird, but without safeCall, and its
     * first argument is named secretKey rather than url.
     */
    suspend fun fetchAppSettings(secretKey: String) = apiService.getAppSettings(secretKey, getHeaders())

    suspend fun fetchAsyncDashboard(subscriptionId: String) = apiService.getAsyncDashboard(subscriptionId, getHeaders())

    // The splash's three loads: the store's init data, its default data and its settings.
    suspend fun fetchDashboardFirst(url: String) = safeCall { apiService.getInitData(url, getHeaders()) }
    suspend fun fetchDashboardSecond(url: String) = safeCall { apiService.getDefaultData(url, getHeaders()) }
    suspend fun fetchDashboardThird(url: String) = safeCall { apiService.getAppSettings(url, getHeaders()) }
}
