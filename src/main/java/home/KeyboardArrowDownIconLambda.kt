/*
 * Shares one composable that draws the filled down-arrow icon with an empty content description,
 * exposed as a static field through instance.
 */
package home

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

class KeyboardArrowDownIconLambda {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = "")
    }

    companion object {
        @JvmField
        val instance = KeyboardArrowDownIconLambda()
    }
}
