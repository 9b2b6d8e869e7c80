/*
 * Three bare events with no data; any product list screen can implement it.
 */
package app.fennetro.android.interfaces

/** What a product list screen is told by its list and by the network watcher. */
interface ProductPagingInterface {
    fun hideLoading()
    fun onNetworkAvailable()
    fun onNetworkLost()
}
