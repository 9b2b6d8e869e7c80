/*
 * Checking isAdded first keeps requireContext from throwing once the payment screen is detached; a
 * late message is simply dropped.
 */
package home

import android.widget.Toast

/** Shows a payment-methods message (either kind) as a toast while the screen is attached. */
class ComposeCallback(private val fragment: PaymentMethodFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
