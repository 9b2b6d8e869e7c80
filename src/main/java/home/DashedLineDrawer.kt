/*
 * Draws a full-width dashed line along the top edge of the draw area in owner.lineColor.
 */
package home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

class DashedLineDrawer(private val owner: ParentFragment) : Function1<DrawScope, Unit> {
    override fun invoke(obj: DrawScope) {
        // Intervals of 10 on and 10 off with phase 0 mean a 100-pixel-wide area shows 5 dashes.
        obj.drawLine(
            color = owner.lineColor,
            start = Offset(0F, 0F),
            end = Offset(obj.size.width, 0F),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f),
                0f
            )
        )
    }
}
