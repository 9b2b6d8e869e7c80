/*
 * Launches a coroutine that fetches the dashboard for an account and stores it in the ApiData
 * singleton together with the application context, but only when the call returns
 * Resource.Success.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import kotlinx.coroutines.launch
import viewmodel.FetchAsyncDashboardContinuation

fun DashboardViewModel2.DashboardLoadJob(accountId: String) = viewModelScope.launch {
    val res = viewmodel.FetchAsyncDashboardContinuation(repository, accountId = accountId)
    // Any other Resource outcome is dropped here and reaches no LiveData.
    if (res is Resource.Success) {

        // Caches the dashboard in the shared ApiData instance.
        ApiData.getInstance().setDashboardData(getApplication(), res.value)
    }
}
