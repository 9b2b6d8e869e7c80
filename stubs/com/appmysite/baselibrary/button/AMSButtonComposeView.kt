// Stands in for the maker's UI library: a full-width button drawn with Compose in the theme's button colours.
package com.appmysite.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class AMSButtonComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    private var text by mutableStateOf("")

    fun createButtonView(value: AMSButtonComposeValue) { text = value.buttonText }
    fun setAMSButtonText(buttonText: String) { text = buttonText }
    fun translationSetter(buttonText: String) { text = buttonText }

    @Composable
    override fun Content() {
        Box(
            Modifier.fillMaxWidth()
                .background(AMSComposeViewUtils.getComposeBackgroundColor(AMSColorUtils.buttonBackgroundColor), AMSIconUtils.getButtonShape())
                .padding(14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text, fontSize = 16.sp, fontFamily = AMSFontUtils.getCurrentParagraphFont(),
                color = AMSThemeColorUtils.getButtonTextColor(AMSColorUtils.buttonCustomTextColor?.colorList?.firstOrNull())
            )
        }
    }
}
