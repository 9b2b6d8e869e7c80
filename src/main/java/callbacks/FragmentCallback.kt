/*
 * Shows a text as a short toast from a fragment, skipping it when the fragment is detached.
 */
package callbacks

import android.widget.Toast
import androidx.fragment.app.Fragment

/** A translated text for a screen; kind 21 toasts it. */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        // isAdded is checked first because requireContext throws when the fragment is detached.
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
