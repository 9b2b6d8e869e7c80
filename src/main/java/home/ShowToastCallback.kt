/*
 * Shows a short toast with the given message, but only while the fragment is attached.
 */
package home

import android.widget.Toast

class ShowToastCallback(
    private val fragment: ChangePasswordFragment2,
    private val mode: Int
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        // Both modes behave the same way.
        when (mode) {
            0 -> {
                // requireContext throws IllegalStateException on a detached fragment, and this
                // callback can arrive after the screen has closed.
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
