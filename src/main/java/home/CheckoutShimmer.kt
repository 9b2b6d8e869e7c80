/*
 * Loading placeholders for checkout lists: one rounded box per entry in items, each as tall in dp
 * as its number.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Placeholder rows of the given heights while a checkout list loads. */
fun LazyListScope.shimmerEffect(items: List<Int>, shimmerColor: Color, shimmerBackgroundColor: Color) {
    // Two backgrounds stack: the solid back color, then the shimmer color at 30% alpha over it.
    // For example, items [80, 40] give an 80dp row and a 40dp row, each with 6dp above and below.
    items(items) { height ->
        Box(Modifier.fillMaxWidth().padding(vertical = 6.dp).height(height.dp).background(shimmerBackgroundColor, RoundedCornerShape(8.dp))
            .background(shimmerColor.copy(alpha = 0.3f), RoundedCornerShape(8.dp)))
    }
}

class ShimmerLazyContent(private val items: List<Int>, private val color: Color, private val backColor: Color, private val kind: Int) : (LazyListScope) -> Unit {
    /**
     * Lets the placeholder be passed wherever a LazyListScope block is expected.
     */
    override fun invoke(scope: LazyListScope) = scope.shimmerEffect(items, color, backColor)
}
