/*
 * Draws one placeholder tile for a lazy grid while content loads. The tile is a 103.7 dp square
 * padded 16 dp at start and bottom, filled with the given colour in 10 dp rounded corners and
 * animated by the shimmer modifier. Every index draws the same tile.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.utils.AMSViewUtils

class ShimmerGridItem(
    val shimmerColor: Color
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int) {
        // Padding comes before size, so the cell takes 119.7 dp each way (16 plus 103.7). The
        // background fills only the inner 103.7 dp square.
        val modifier = Modifier
            .padding(16.0.dp, 0.0.dp, 0.0.dp, 16.0.dp)
            .size(
                103.7.dp
            )
        Box(
            with(AMSViewUtils) {
                modifier.background(
                    shimmerColor,
                    RoundedCornerShape(10.0.dp)
                ).shimmerLoadingAnimation()
            }
        )
    }
}
