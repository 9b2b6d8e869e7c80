/*
 * Lets one class serve as the value-change callback for many Compose fields, with the integer kind
 * choosing how the incoming value is cast before it is assigned. Kinds 22 and 27 expect a
 * TextFieldValue; every other kind except 0, including unknown ones, expects a String.
 */
package home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.toSize

/**
 * Stores the value handed to a Compose callback in the given state; kind 0 stores a layout's size.
 */
internal class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * A value of the wrong type, or null, for the chosen kind makes the cast throw instead of
     * storing anything.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // The integer layout size becomes a float Size, e.g. 200 by 48 pixels becomes 200.0 by
            // 48.0.
            0 -> state.value = (value as LayoutCoordinates).size.toSize()
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> state.value = value as String
            11 -> state.value = value as String
            12 -> state.value = value as String
            13 -> state.value = value as String
            14 -> state.value = value as String
            15 -> state.value = value as String
            16 -> state.value = value as String
            17 -> state.value = value as String
            18 -> state.value = value as String
            19 -> state.value = value as String
            20 -> state.value = value as String
            21 -> state.value = value as String
            22 -> state.value = value as TextFieldValue
            23 -> state.value = value as String
            24 -> state.value = value as String
            25 -> state.value = value as String
            26 -> state.value = value as String
            27 -> state.value = value as TextFieldValue
            28 -> state.value = value as String
            else -> state.value = value as String
        }
    }
}
