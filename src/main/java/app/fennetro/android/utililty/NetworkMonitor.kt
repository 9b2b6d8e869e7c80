/*
 * Only wraps the callback interface that activities implement for network gain and loss.
 */
package app.fennetro.android.utililty

class NetworkMonitor {
    /** What an activity does when the network comes and goes. */
    interface OnNetworkStatusChangeListener {
        fun onConnectionAvailable()
        fun onConnectionLost()
    }
}
