/*
 * Writes a callback argument into a Compose state: kind 14 stores the laid-out element's size as a
 * float Size, and any other kind stores the argument cast to String.
 */
package home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class StateValueUpdater(
    private val state: MutableState<Any>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // Stores the measured size of the laid out element
            14 -> {
                state.value = (p1 as LayoutCoordinates).size.toSize()
            }
            else -> {
                state.value = p1 as String
            }
        }
    }
}
