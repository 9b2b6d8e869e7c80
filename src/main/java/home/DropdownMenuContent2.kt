/*
 * Fills a dropdown menu with one item per string in itemsState, each with the fragment's menu
 * background and rendered by DropdownItemContent. Clicking an item writes that string to
 * selectedState and sets expandedState to false, so the caller's two states drive both the shown
 * selection and whether the menu stays open.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DropdownMenuContent2(
    private val itemsState: MutableState<List<String>>,
    private val style: BillingDetailsFragmentCompose,
    private val selectedState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        dropdownScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        for (item in itemsState.value) {
            // remember keyed on item keeps one click lambda per string across recompositions and
            // rebuilds it only when that string changes.
            val key = remember(item) {
                {
                    selectedState.value = item
                    expandedState.value = false
                }
            }
            DropdownMenuItem(
                onClick = key,
                modifier = Modifier
                    .background(style.menuBackgroundColor),
                content = composableLambda(
                    composer,
                    2121993951,
                    true,
                    DropdownItemContent(item, style, 0)
                ) as @Composable RowScope.() -> Unit
            )
        }
    }
}
