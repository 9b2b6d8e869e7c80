/*
 * Compose click action that flips a boolean MutableState only when the item list is non-null and
 * has at least one element. Both index branches behave the same way.
 */
package home

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val items: ArrayList<*>?,
    private val toggleState: MutableState<Boolean>,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        when (index) {
            0 -> {
                if (!items.isNullOrEmpty()) {
                    toggleState.value = !toggleState.value
                }
            }
            else -> {
                if (!items.isNullOrEmpty()) {
                    toggleState.value = !toggleState.value
                }
            }
        }
    }
}
