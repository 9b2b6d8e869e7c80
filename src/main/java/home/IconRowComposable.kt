/*
 * Wraps one profile row as a composable lambda that forwards its stored index, icon, label,
 * selection, visibility and click action to the component's addRow.
 */
package home

import androidx.compose.runtime.Composable
import com.appmysite.baselibrary.model.AMSIconModel

class IconRowComposable(
    val component: ProfileFragmentCompose,
    val index: Int,
    val icon: AMSIconModel,
    val label: String,
    val isSelected: Boolean,
    val isVisible: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This runs during composition, so each recomposition emits the row again with the values
        // captured at construction.
        component.addRow(
            index,
            icon,
            label,
            isSelected,
            isVisible,
            onClick
        )
    }
}
