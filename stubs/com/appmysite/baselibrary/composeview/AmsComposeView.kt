// Stands in for the maker's UI library: a view filled with a theme colour or gradient.
package com.appmysite.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSComposeViewUtils

class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    private var brush: Brush by mutableStateOf(SolidColor(Color.Transparent))

    fun createBackgroundColor(model: AMSColorModel?) { brush = AMSComposeViewUtils.getComposeBackgroundColor(model) }

    @Composable
    override fun Content() {
        Box(Modifier.fillMaxSize().background(brush))
    }
}
