/*
 * A click flips a dropdown's open flag, but only when the value state holds a non-empty list. A
 * null or empty list leaves the flag as it was, and both kind branches act the same way.
 */
package home

import androidx.compose.runtime.MutableState

class DropdownClickHandler(
    val valueState: MutableState<*>,
    val toggleState: MutableState<Boolean>,
    val kind: Int
) : Function0<Unit> {
    override fun invoke(): Unit {
        if (kind != 0) {
            // A value that is not a List makes this cast throw ClassCastException.
            val value = valueState.value as List<*>?
            if (!value.isNullOrEmpty()) {
                toggleState.value = !toggleState.value
            }
        } else {
            val value = valueState.value as List<*>?
            if (!value.isNullOrEmpty()) {
                toggleState.value = !toggleState.value
            }
        }
        return Unit
    }
}
