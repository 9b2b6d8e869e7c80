/*
 * Shows a string message as a short toast for the payment method fragment, and both mode branches
 * do the same thing.
 */
package home

import android.widget.Toast

internal class ToastMessageHandler2(
    private val fragment: PaymentMethodFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when (mode) {
            0 -> {
                // A non-String value throws ClassCastException, and the toast is skipped once the
                // fragment is detached, since requireContext would then throw.
                params as String
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), params, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                params as String
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), params, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
