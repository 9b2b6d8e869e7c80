/*
 * Draws a horizontal dashed line in the fragment's line color along the top edge (y = 0) of the
 * draw area, across its full width.
 */
package home

import androidx.compose.ui.graphics.drawscope.DrawScope


class DashedLineDrawer2(
    private val fragment: BillingDetailsFragment
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // The dash pattern is 10 px drawn, then 10 px gap, and phase 0 starts the line on a dash.
        drawScope.drawLine(
            color = fragment.lineColor,
            start = androidx.compose.ui.geometry.Offset.Zero,
            end = androidx.compose.ui.geometry.Offset(
                x = drawScope.size.width,
                y = 0f
            ),
            pathEffect = androidx.compose.ui.graphics.PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f),
                0f
            )
        )
    }
}
