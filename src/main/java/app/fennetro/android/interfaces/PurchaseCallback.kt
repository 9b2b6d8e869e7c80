/*
 * Purchase is Google Play Billing's type; a cancel carries no purchase.
 */
package app.fennetro.android.interfaces

import com.android.billingclient.api.Purchase

/** The screen that started a store purchase hears how it ended. */
interface PurchaseCallback {
    fun onPurchaseUpdated(purchase: Purchase)
    fun onPurchaseCancelled()
}
