/*
 * Shows a received translated text as a short toast, whatever the value of kind.
 */
package home

import android.widget.Toast

/** Kind 0: the translated text asks a signed-out user to log in first. */
class ProfileLanguageCallback(private val fragment: ProfileFragmentCompose, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        // The isAdded check matters because requireContext throws once the fragment is detached,
        // and the translation may arrive late.
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
