package tasks

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.sentry.android.core.SentryLogcatAdapter

/** Merged callback; kind selects the body. Kind 24: the application's purchases listener. */
class ScopedTask(@JvmField val target: Any?, @JvmField val kind: Int) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Purchases are checked and verified by the screens that start them
        SentryLogcatAdapter.e("PurchasesUpdated", "${result.responseCode} ${purchases?.size ?: 0}")
    }
}
