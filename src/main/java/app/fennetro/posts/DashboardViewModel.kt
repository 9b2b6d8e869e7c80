/*
 * A signal hub: each method writes a LiveData that screens observe to refresh. dashboardLiveData
 * carries either a Resource.Success(true) or a screen name, so observers must check the type.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Tells the activity's screens that the store's data (cart, orders, reviews) changed. */
class DashboardViewModel : ViewModel() {
    val productId = MutableLiveData<Any?>()
    val data = MutableLiveData<Boolean>()
    val dashboardLiveData = MutableLiveData<Any?>()

    fun refresh() {
        dashboardLiveData.value = app.fennetro.android.network.Resource.Success(true)
    }

    /**
     * Java callers see this function as loadData; Kotlin callers still use getData.
     */
    @JvmName("loadData")
    fun getData() {
        data.value = true
    }

    fun getCartCount() = getData()

    fun refreshScreen(screen: String) {
        dashboardLiveData.value = screen
    }
}
