/*
 * Turns the result of a request, a pair of success flag and optional value, into one coroutine
 * launched on the main dispatcher. A failed result goes to BillingErrorCoroutine with the failure
 * handler, and a success with billing checks off goes to UncheckedBillingCoroutine. Otherwise the
 * billing part of the stored user profile decides: missing billing, a billing with blank postcode
 * or phone, or a complete billing that needs a non-null value before BillingSuccessCoroutine runs.
 */
package home

import app.fennetro.android.network.ApiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingCheckCallback(
    private val checkBilling: Boolean,
    private val fragment: WishListFragment,
    private val productId: String,
    private val onFailure: FailureHandler
) : Function1<Pair<Boolean, String?>, Unit> {

    override fun invoke(it: Pair<Boolean, String?>) {
        if (it.first) {
            if (checkBilling) {
                val billing = ApiData.getInstance().getUserProfileData(fragment.requireContext())?.billing
                if (billing != null) {
                    // Postcode and phone must both be non-empty; one null or empty field sends the
                    // flow to BillingPhoneMissingCoroutine.
                    if (!billing.postcode.isNullOrEmpty() && !billing.phone.isNullOrEmpty()) {
                        // With complete billing but a null value, no coroutine is launched at all.
                        if (it.second != null) {
                            // The fragment's iapId is set before the launch, so the coroutine
                            // already sees the chosen product.
                            fragment.iapId = productId
                            CoroutineScope(Dispatchers.Main).launch(
                                block = BillingSuccessCoroutine(fragment, productId, it)
                            )
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch(
                            block = BillingPhoneMissingCoroutine(fragment)
                        )
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch(block = BillingMissingCoroutine(fragment))
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch(block = UncheckedBillingCoroutine(fragment))
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch(block = BillingErrorCoroutine(onFailure))
        }
    }

}
