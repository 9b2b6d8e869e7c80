/*
 * Renders a Material down-arrow icon as a callable composable, taking its tint from the iconTint
 * of the state object, read each time it composes.
 */
package home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

// Dropdown arrow icon tinted with the shipping details colour.
class ShippingIconContent(private val state: ShippingDetailsFragmentCompose) {
    @Composable
    operator fun invoke() {
        androidx.compose.material.Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = "",
            tint = state.iconTint
        )
    }
}
