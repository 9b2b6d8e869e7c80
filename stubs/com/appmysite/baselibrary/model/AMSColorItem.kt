// Stands in for the maker's UI library: one colour stop of a theme colour.
package com.appmysite.baselibrary.model

import androidx.compose.ui.graphics.Color

class AMSColorItem(val colorCode: String, val alpha: Float = 1f) {
    internal val color: Color
        get() = Color(android.graphics.Color.parseColor(colorCode)).copy(alpha = alpha)
}
