/*
 * Receives Play Billing purchase updates and logs each response code with the purchase count. It
 * forwards results to the application's current activity when that activity implements
 * PurchaseCallback.
 */
package tasks

import app.fennetro.android.BaseApplication
import app.fennetro.android.interfaces.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.sentry.android.core.SentryLogcatAdapter

/** Merged callback; kind selects the body. Kind 24: the application's purchases listener, handing them to the screen that started them. */
class ScopedTask(@JvmField val target: Any?, @JvmField val kind: Int) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        SentryLogcatAdapter.e("PurchasesUpdated", "${result.responseCode} ${purchases?.size ?: 0}")
        // target must be the BaseApplication, or the cast throws. With no current activity, or one
        // that is not a PurchaseCallback, screen is null and nothing is forwarded.
        val screen = (target as BaseApplication).currentActivity?.get() as? PurchaseCallback
        when (result.responseCode) {
            // Each purchase in an OK update is passed on separately; a null list forwards nothing.
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { screen?.onPurchaseUpdated(it) }
            // Every other response code, errors included, is only logged.
            BillingClient.BillingResponseCode.USER_CANCELED -> screen?.onPurchaseCancelled()
        }
    }
}
