package home

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class TextStateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int
) : Function1<Any, Unit> {

    /**
     * Writes a callback value into a shared state, with the cast chosen by kind. Kind 12 stores a
     * layout's size, kind 27 stores only digit strings, and every other kind stores the value as a
     * String.
     */
    override fun invoke(p1: Any) {
        // A value that does not match the kind's cast throws ClassCastException.
        when (kind) {
            12 -> {
                // Stores the measured size of the laid out element
                state.value = (p1 as LayoutCoordinates).size.toSize()
            }
            27 -> {
                // Only digits are accepted
                val text = p1 as String
                // "123" is stored but "12a" is not, leaving the previous value; an empty string
                // passes this check.
                if (TextUtils.isDigitsOnly(text)) {
                    state.value = text
                }
            }
            else -> state.value = p1 as String
        }
    }

}
