/*
 * Reports whether the device's active network is connected; with no active network the result is
 * false, not an error.
 */
package app.fennetro.android.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnectedToInternet() =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
