package home

import app.fennetro.android.network.ApiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileCompletionChecker(
    private val isLoggedIn: Boolean,
    private val fragment: CartViewModel,
    private val email: String,
    private val onComplete: (Boolean) -> Unit
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The outcome runs only if first is true and, for logged-in users, billing exists with both
        // postcode and phone.
        val result = p1 as Pair<*, *>
        if (result.first as Boolean) {
            if (isLoggedIn) {
                val cartData2 = ApiData.getInstance().getUserProfileData(fragment.requireContext())

                // Despite its name this holds the billing postcode.
                val streetAddress = cartData2?.billing?.postcode
                val phone = cartData2?.billing?.phone
                if (cartData2?.billing != null) {
                    // Billing needs both a postcode and a phone number to be complete
                    if (streetAddress.isNullOrEmpty() || phone.isNullOrEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            onBillingIncomplete(fragment)
                        }
                    } else {
                        // With complete billing but a null second, nothing runs.
                        if (result.second != null) {
                            // Set before launching, so the email is stored before
                            // onProfileComplete runs.
                            fragment.currentEmail = email
                            val str = email
                            CoroutineScope(Dispatchers.Main).launch {
                                onProfileComplete(fragment, str, result)
                            }
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        onBillingMissing(fragment)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    onNotLoggedIn(fragment)
                }
            }
        } else {
            // A false first reports failure through onComplete instead of touching the fragment.
            CoroutineScope(Dispatchers.Main).launch {
                onCheckFailed(onComplete)
            }
        }
    }
}
