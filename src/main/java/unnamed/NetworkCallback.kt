/*
 * Moves system network changes onto the activity's UI thread. A new network first lets the
 * activity's NetworkListener run and clear its deferred task, then calls onConnectionAvailable; a
 * lost network calls onConnectionLost.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import app.fennetro.android.base.BaseActivity

/** Hands the system's network changes to the started activity on its main thread. */
class NetworkCallback(private val activity: BaseActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.runOnUiThread {
            activity.networkListener.onAvailable()
            activity.onConnectionAvailable()
        }
    }

    override fun onLost(network: Network) {
        activity.runOnUiThread { activity.onConnectionLost() }
    }
}

/** Work tied to the network: register keeps a task for the next connection, execute runs one now. */
class NetworkListener {
    private var pending: (() -> Any?)? = null

    /**
     * Only the latest task is kept; a second register replaces the first, and execute never
     * touches it.
     */
    fun register(task: () -> Any?) { pending = task }

    fun execute(task: () -> Any?) { task() }

    fun onAvailable() {
        pending?.invoke()
        pending = null
    }
}
