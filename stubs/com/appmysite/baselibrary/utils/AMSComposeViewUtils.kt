// Stands in for the maker's UI library: a theme colour as a Compose brush.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import com.appmysite.baselibrary.model.AMSColorModel

object AMSComposeViewUtils {
    /** One stop gives a solid brush, several a horizontal gradient; none gives the accent colour. */
    fun getComposeBackgroundColor(model: AMSColorModel?): Brush {
        val colors = model?.colorList.orEmpty().map { it.color }
        return if (colors.size > 1) Brush.horizontalGradient(colors) else SolidColor(colors.firstOrNull() ?: AMSThemeColorUtils.accent)
    }
}
