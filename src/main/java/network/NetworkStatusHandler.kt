/*
 * Keeps the view model's networkConnection flag current for one activity. Construction seeds it
 * from ShopHelper's check, registers for default-network changes and observes the lifecycle.
 * onAvailable and onLost post true or false, and onDestroy unregisters the callback.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.NetworkViewModel

/** Posts whether the device is online to the activity's NetworkViewModel while the activity lives. */
class NetworkStatusHandler(private val activity: ComponentActivity, private val viewModel: NetworkViewModel) :
    ConnectivityManager.NetworkCallback(), DefaultLifecycleObserver {
    private val manager = activity.getSystemService(ConnectivityManager::class.java)

    init {
        // Set directly so observers see a value at once; this setter needs the main thread, so the
        // handler must be built there.
        viewModel.networkConnection.value = ShopHelper.isNetworkAvailable(activity)
        manager.registerDefaultNetworkCallback(this)
        activity.lifecycle.addObserver(this)
    }

    /**
     * postValue, because network callbacks need not arrive on the main thread.
     */
    override fun onAvailable(network: Network) = viewModel.networkConnection.postValue(true)

    override fun onLost(network: Network) = viewModel.networkConnection.postValue(false)

    override fun onDestroy(owner: LifecycleOwner) = manager.unregisterNetworkCallback(this)
}
