/*
 * Shows the given text as a short toast, only while the fragment is added, since requireContext
 * would otherwise throw.
 */
package home

import android.widget.Toast

internal class ToastLambda(private val fragment: EditProfileFragmentCompose, private val kind: Int) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (fragment.isAdded) Toast.makeText(
            fragment.requireContext(),
            translation,
            Toast.LENGTH_SHORT
        ).show()
    }
}
