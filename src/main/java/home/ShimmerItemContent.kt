/*
 * Draws one loading placeholder row for a lazy list: a bordered, rounded 80dp-high row holding a
 * round shimmer dot and two shimmer bars stacked in a column. The first bar's width comes from
 * widths at the item's index, so rows can differ, and the index must be within widths or the
 * lookup throws. Every shimmer shape is filled with borderColor, while backgroundColor fills the
 * row behind them.
 */
package home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import colors.ComposeHelpers
import com.appmysite.baselibrary.utils.AMSViewUtils

class ShimmerItemContent(
    private val widths: SnapshotStateList<Int>,
    private val borderColor: Color,
    private val backgroundColor: Color
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer?,
        changed: Int
    ) {
        // Read per item; because widths is a SnapshotStateList, changing an entry recomposes the
        // row that reads it. Example: widths[2] = 120 gives the third row a 120dp by 10dp top bar.
        val shimmerWidth: Int = widths[index]
        val shape: RoundedCornerShape = RoundedCornerShape(10.dp)
        // The background uses the 10dp rounded shape, and the height is fixed at 80dp whatever the
        // content.
        Row(
            modifier = ComposeHelpers.borderWithRoundedCorners(
                10f,
                Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 9.dp),
                BorderStroke(1.dp, borderColor)
            )
                .background(backgroundColor, shape)
                .height(height = 80.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // 30dp of vertical padding around the 20dp box centres the dot vertically: 30 + 20 +
            // 30 = 80dp, the row height.
            Box(
                modifier = AMSViewUtils.run {
                    ComposeHelpers.backgroundWithRoundedCorners(
                        50f,
                        Modifier
                            .padding(horizontal = 10.dp, vertical = 30.dp)
                            .size(20.dp),
                        borderColor
                    ).shimmerLoadingAnimation()
                }
            ) {}
            // The top paddings stack the bars down the row: a 25.3dp gap, the 10dp bar, a 12.7dp
            // gap, then the 6.7dp bar, ending 54.7dp from the top.
            Column {
                Box(
                    modifier = AMSViewUtils.run {
                        ComposeHelpers.backgroundWithRoundedCorners(
                            5f,
                            Modifier
                                .padding(start = 0.dp, top = 25.3.dp, end = 0.dp, bottom = 0.dp)
                                .size(shimmerWidth.dp, 10.dp),
                            borderColor
                        ).shimmerLoadingAnimation()
                    }
                ) {}
                Box(
                    modifier = AMSViewUtils.run {
                        ComposeHelpers.backgroundWithRoundedCorners(
                            5f,
                            Modifier
                                .padding(start = 0.dp, top = 12.7.dp, end = 0.dp, bottom = 0.dp)
                                .size(40.dp, 6.7.dp),
                            borderColor
                        ).shimmerLoadingAnimation()
                    }
                ) {}
            }
        }
    }
}
