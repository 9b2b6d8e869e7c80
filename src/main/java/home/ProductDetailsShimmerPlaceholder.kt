/*
 * Draws a skeleton for the product details screen: a short label bar, a row of three 90 by 30 dp
 * chips, another label bar, a second chip row, then a full-width 44 dp bar. Every box is clipped
 * to rounded corners, filled with the library's shimmer color and given the shimmer loading
 * animation. The class keeps no state. A single instance in the companion object is invoked like a
 * composable function.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.shimmerCompose.AMSShimmerCompose
import com.appmysite.baselibrary.utils.AMSViewUtils
import colors.clipToRoundedCorners

class ProductDetailsShimmerPlaceholder {

    @Composable
    operator fun invoke() {
        // Runs the layout with AMSViewUtils as the implicit receiver for the modifier helpers
        // chained below.
        with(AMSViewUtils) {
            // The 16 dp padding insets every bar, so the full-width bar at the bottom ends up as
            // wide as the parent minus 32 dp.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // Modifier order matters here. The bottom padding comes first, so it sits outside
                // the clipped, colored area. The element takes 60 by 21 dp, but only the 60 by 8
                // dp part after size is colored and animated.
                Box(
                    modifier = Modifier
                        .padding(bottom = 13.dp)
                        .clipToRoundedCorners(4f)
                        .background(color = AMSShimmerCompose.shimmerColor)
                        .size(60.dp, 8.dp)
                        .shimmerLoadingAnimation(),
                )

                // The first chip has no start padding and the other two have 10 dp each, so the
                // row spans 90 + 100 + 100 = 290 dp.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    Box(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp, bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp, bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )
                }

                // The top padding of 10 dp adds to the chips' 13 dp bottom padding, giving a 23 dp
                // gap above this bar.
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 13.dp)
                        .clipToRoundedCorners(4f)
                        .background(color = AMSShimmerCompose.shimmerColor)
                        .size(60.dp, 8.dp)
                        .shimmerLoadingAnimation(),
                )

                // Repeats the first chip row exactly, so any change to chip size or spacing must
                // be made in both rows.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    Box(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp, bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp, bottom = 13.dp)
                            .clipToRoundedCorners(5f)
                            .background(color = AMSShimmerCompose.shimmerColor)
                            .size(90.dp, 30.dp)
                            .shimmerLoadingAnimation(),
                    )
                }

                // fillMaxWidth stretches this bar across the column's inner width, and height
                // fixes it at 44 dp.
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 13.dp)
                        .clipToRoundedCorners(4f)
                        .background(color = AMSShimmerCompose.shimmerColor)
                        .height(44.dp)
                        .fillMaxWidth()
                        .shimmerLoadingAnimation(),
                )
            }
        }
    }

    companion object {

        /**
         * Because the placeholder holds no state, this one instance can serve every caller.
         */
        val instance = ProductDetailsShimmerPlaceholder()
    }
}
