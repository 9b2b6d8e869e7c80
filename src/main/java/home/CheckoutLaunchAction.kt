/*
 * Passes a purchase-check result to PurchaseSuspendLambda and runs it in the fragment's lifecycle
 * scope, so the work is cancelled once that lifecycle is destroyed.
 */
package home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CheckoutLaunchAction(
    val fragment: ProductDetailsFragment2,
    val isDirect: Boolean,
    val productId: String,
    val onResult: ResultCallback
) : (Pair<Boolean?, Any?>) -> Unit {
    override fun invoke(it: Pair<Boolean?, Any?>) {
        fragment.lifecycleScope.launch {
            PurchaseSuspendLambda(it, isDirect,fragment,productId,onResult)
        }
    }
}
