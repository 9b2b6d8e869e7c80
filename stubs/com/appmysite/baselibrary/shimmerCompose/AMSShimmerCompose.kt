// Stands in for the maker's UI library: shimmering placeholders shown while products load.
package com.appmysite.baselibrary.shimmerCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils.shimmerLoadingAnimation

object AMSShimmerCompose {
    val shimmerColor get() = AMSThemeColorUtils.shimmerColor

    /** A row of product cards; imageShape "circle" gives round images, imageRatio is "w:h", e.g. "3:4". */
    @Composable
    fun ProductListDetailsShimmer(isGrid: Boolean, imageShape: String, imageRatio: String) {
        val ratio = imageRatio.split(":").mapNotNull { it.trim().toFloatOrNull() }
            .takeIf { it.size == 2 && it[1] > 0f }?.let { it[0] / it[1] } ?: 1f
        val shape = if (imageShape.equals("circle", true)) CircleShape else RoundedCornerShape(6.dp)
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(if (isGrid) 2 else 3) {
                Column(Modifier.weight(1f)) {
                    Placeholder(Modifier.fillMaxWidth().aspectRatio(ratio), shape)
                    Placeholder(Modifier.padding(top = 8.dp).fillMaxWidth(0.8f).height(10.dp), RoundedCornerShape(2.dp))
                    Placeholder(Modifier.padding(top = 6.dp).width(40.dp).height(10.dp), RoundedCornerShape(2.dp))
                }
            }
        }
    }

    @Composable
    private fun Placeholder(modifier: Modifier, shape: Shape) {
        Box(modifier.background(shimmerColor, shape).shimmerLoadingAnimation())
    }
}
