// Stands in for the maker's UI library: the shape of the app's buttons.
package com.appmysite.baselibrary.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object AMSIconUtils {
    fun getButtonShape(): Shape = RoundedCornerShape(6.dp)
}
