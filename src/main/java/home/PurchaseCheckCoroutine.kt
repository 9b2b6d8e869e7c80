package home

import com.android.billingclient.api.ProductDetails as i

class PurchaseCheckCoroutine(private val purchaseToken: String, private val purchase: i, private val callback: PurchaseResultCallback) {
    suspend operator fun invoke() {
        // The callback gets the purchase only when the token matches its productId. On a mismatch it
        // gets false and null, never a partial result.
        if (purchaseToken == purchase.productId)
            callback.invoke(Pair(true, purchase))
        else
            callback.invoke(Pair(false, null))
    }
}
