/*
 * For every mode, shows the text as a short toast, but only while the fragment is added, so
 * requireContext cannot throw.
 */
package home

import android.widget.Toast

class ToastShower(private val fragment: ToastFragmentHost, private val mode: Int) : Function1<String, Unit> {

    override fun invoke(translation: String) {
        when (mode) {
            0 -> {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
