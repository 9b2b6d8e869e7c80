/*
 * Stores settings from a successful result as JSON through ApiData, then runs the onSuccess
 * DashboardSetup. Any other result only stops the swipe-refresh spinner on the error layout.
 */
package home

import app.fennetro.android.databinding.FragmentDefaultErrorBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import com.google.gson.Gson

// NetworkConnectivityListener
class SettingsSaveObserver(
    private val fragment: NetworkConnectivityListener,
    private val onSuccess: DashboardSetup,
) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        // A null resource matches no is-check and takes the else branch.
        when (resource) {
            is Resource.Success -> {
                ApiData.getInstance().setSettingsData(
                    fragment.requireContext(),
                    Gson().toJson(resource.value)
                )
                onSuccess.invoke()
            }
            else -> {
                (fragment.getBinding() as FragmentDefaultErrorBinding).swipeRefresh.isRefreshing =
                    false
            }
        }
    }
}
