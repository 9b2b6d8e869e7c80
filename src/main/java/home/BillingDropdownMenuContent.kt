/*
 * Builds the rows of a billing-details dropdown as a Compose extension on ColumnScope, so it must
 * be called inside a column-scoped menu body. A click writes the chosen string to both the
 * selected and label states and closes the menu through menuState.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class BillingDropdownMenuContent(
    private val items: ArrayList<String>,
    private val owner: BillingDetailsFragment,
    private val selectedState: MutableState<String?>,
    private val menuState: MutableState<Boolean>,
    private val labelState: MutableState<String>
) {

    @Composable
    fun ColumnScope.Content() {
        // Each list entry gets one row in list order, so duplicates appear twice and an empty list
        // shows an empty menu.
        for (item in items) {
            DropdownMenuItem(
                onClick = {
                    selectedState.value = item
                    menuState.value = false
                    labelState.value = item
                },
                modifier = Modifier.background(owner.dropBackColor),
                content = { DropdownItemContent(item, owner) }
            )
        }
    }
}
