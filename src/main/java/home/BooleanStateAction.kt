/*
 * Callback that flips a boolean state for kind 2 and sets it to false for every other kind.
 */
package home

import androidx.compose.runtime.MutableState

class BooleanStateAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> state.value = !state.value
            else -> state.value = false
        }
    }
}
