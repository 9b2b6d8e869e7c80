/*
 * Sends the result of a check, given as a pair, on to the next step. A false first element passes
 * false to the fallback callback. A true one launches showLoginCoroutine when billing is not
 * required; otherwise the saved billing profile picks one of three coroutines. Each branch
 * launches its work in a new main-thread coroutine scope.
 */
package home

import app.fennetro.android.network.ApiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BillingCheckHandler(
    private val requireBilling: Boolean,
    private val fragment: HomeFragment,
    private val source: String,
    private val fallbackCallback: (Boolean) -> Unit
) : (Pair<Boolean?, Any?>) -> Unit {
    override fun invoke(it: Pair<Boolean?, Any?>) {
        // The first element must not be null, because !! throws on null.
        if (it.first!!) {
            if (requireBilling) {
                val data = ApiData.getInstance()
                val userProfileData =
                    data.getUserProfileData(fragment.requireContext())
                val billing = userProfileData?.billing
                val scope =
                    CoroutineScope(Dispatchers.Main)
                if (billing != null) {
                    val allFieldFilled: Boolean
                    // Billing counts as complete only when both postcode and phone are non-empty;
                    // no other field is checked here.
                    allFieldFilled =
                        !billing.postcode.isNullOrEmpty() && !billing.phone.isNullOrEmpty()
                    if (allFieldFilled) {
                        // With complete billing but a null second element, nothing is launched at
                        // all.
                        if (it.second != null) {
                            scope.launch {
                                checkBillingFieldsCoroutine(
                                    fragment,
                                    source,
                                    it
                                )
                            }
                        }
                    } else {
                        scope.launch {
                            promptBillingCoroutine(
                                fragment
                            )
                        }
                    }
                } else {
                    // A profile with no billing object at all takes its own path, separate from
                    // the incomplete one.
                    scope.launch {
                        billingMissingCoroutine(
                            fragment
                        )
                    }
                }
            } else {
                val scope =
                    CoroutineScope(Dispatchers.Main)
                scope.launch {
                    showLoginCoroutine(
                        fragment
                    )
                }
            }
        } else {
            val scope =
                CoroutineScope(Dispatchers.Main)
            // The fallback is wrapped in BooleanInvokeCoroutine, which serves as the coroutine's
            // block.
            scope.launch(block = BooleanInvokeCoroutine(fallbackCallback))
        }
    }
}
