/*
 * Shows each received string as a short toast from the billing details fragment. Every kind value
 * takes the same action. The isAdded check skips the toast when the fragment is detached, where
 * requireContext would throw.
 */
package home

import android.widget.Toast

class ShowToastLambda(
    private val fragment: BillingDetailsFragment,
    private val kind: Int
) : Function1<String, Unit>{
    override fun invoke(it: String) {
        when(kind){
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 ->{
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            else ->{
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
