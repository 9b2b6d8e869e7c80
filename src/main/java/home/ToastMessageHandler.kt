/*
 * Shows a message string as a short toast for the shipping details fragment. Kinds 0 to 7 call
 * Toast directly, and only while the fragment is added, so a message that arrives after it is
 * detached is dropped. Any other kind goes through ViewBindingUtils.showToast, with no isAdded
 * check here.
 */
package home

import android.widget.Toast
import app.fennetro.helpers.ViewBindingUtils

class ToastMessageHandler(
    private val fragment: ShippingDetailsFragmentCompose,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(message: String) {
        when (kind) {
            // isAdded is checked first because requireContext throws when the fragment has no
            // context.
            0 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            1 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            2 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            3 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            4 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            5 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            6 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            7 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            else -> ViewBindingUtils.showToast(fragment, message)
        }
    }
}
