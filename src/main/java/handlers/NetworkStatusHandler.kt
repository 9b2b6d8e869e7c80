/*
 * A billing client connection listener that only logs setup results and disconnections, both at
 * error level. Neither target nor kind changes what it does.
 */
package handlers

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.sentry.android.core.SentryLogcatAdapter

/** Merged callback; kind selects the body. Kind 15: the billing client's connection state. */
class NetworkStatusHandler(@JvmField val target: Any?, @JvmField val kind: Int) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        // Both the response code and the debug message are logged, whatever the outcome.
        SentryLogcatAdapter.e("BillingSetup", "${result.responseCode} ${result.debugMessage}")
    }

    /**
     * No reconnect is made here; the event is only logged.
     */
    override fun onBillingServiceDisconnected() {
        SentryLogcatAdapter.e("BillingSetup", "disconnected")
    }
}
