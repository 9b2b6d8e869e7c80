/*
 * Shows a message as a short toast for a billing-details screen, but only while that fragment is
 * attached. Every kind value, 0 through 14 and any other number, runs the same guarded toast, so
 * kind does not change the behavior.
 */
package home

import android.widget.Toast

/**
 * kind selects a branch of the when below. The owner supplies both the attached check and the
 * context.
 */
class ToastFunction(private val owner: BillingDetailsFragment2, private val kind: Int) : Function1<Any?, Unit> {
    /**
     * Each call shows at most one toast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // requireContext throws when the fragment is not attached, so the isAdded check
                // turns a late callback into a silent no-op.
                if (owner.isAdded) {
                    // p1 must be a String. Any other type, or null, makes the cast throw before a
                    // toast is built.
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            // Identical to kind 0: guarded by isAdded, with the message taken from p1.
            1 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            9 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            // Kinds 10 to 14 also repeat the same guarded short toast.
            10 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            11 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            12 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            13 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            14 -> {
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Reached for any kind not listed above, including negative values, and shows the
                // same toast as the listed kinds.
                if (owner.isAdded) {
                    Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
