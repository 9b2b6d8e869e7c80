/*
 * Waits half a second, then checks network availability and updates the error screen to match.
 * With a connection, pull-to-refresh is enabled and the timeout image is shown. Without one,
 * refresh is disabled and the no-internet image is shown.
 */
package home

import app.fennetro.android.databinding.FragmentDefaultErrorBinding
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.fennetro.helpers.ShopHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ConnectivityCheckCoroutine(val fragment: NetworkConnectivityListener) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // delay suspends without blocking and is cancellable, so a cancelled scope never reaches the
      // check.
      delay(500L)

      if (ShopHelper.isNetworkAvailable(fragment.requireContext())) {
         (fragment.getBinding() as FragmentDefaultErrorBinding)
            .swipeRefresh
            .setEnabled(true)
         (fragment.getBinding() as FragmentDefaultErrorBinding)
            .ivEmptyDefault
            .setImageResource(AMSThemeColorUtils.getTimeOut())
      } else {
         (fragment.getBinding() as FragmentDefaultErrorBinding)
            .swipeRefresh
            .setEnabled(false)
         (fragment.getBinding() as FragmentDefaultErrorBinding)
            .ivEmptyDefault
            .setImageResource(AMSThemeColorUtils.getNoInternet())
      }
   }
}
