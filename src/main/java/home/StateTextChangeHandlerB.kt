/*
 * Writes each received text into the given MutableState, whatever the kind, so composables reading
 * that state recompose with it.
 */
package home

import androidx.compose.runtime.MutableState

/** Puts a translated text into a screen's state. */
class StateTextChangeHandlerB(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
