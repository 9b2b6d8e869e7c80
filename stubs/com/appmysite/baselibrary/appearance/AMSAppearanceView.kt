// Stands in for the maker's library: the appearance screen, one row per colour mode with the chosen one marked.
package com.appmysite.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.screens.AMSScreenTitle
import com.appmysite.baselibrary.screens.AMSScreenView
import com.appmysite.baselibrary.utils.AMSColorUtils.ColorMode

class AMSAppearanceView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {

    /** [labels] name [modes] by index; a tap calls [onSelect], and [onChange] when the mode is a new one. */
    fun createAppearanceView(
        value: AMSAppearanceValue,
        modes: List<ColorMode>,
        labels: List<String>,
        onSelect: (ColorMode) -> Unit,
        onChange: (ColorMode) -> Unit
    ) = show { Screen(value, modes, labels, onSelect, onChange) }

    @Composable
    private fun Screen(value: AMSAppearanceValue, modes: List<ColorMode>, labels: List<String>, onSelect: (ColorMode) -> Unit, onChange: (ColorMode) -> Unit) {
        var selected by remember(value) { mutableStateOf(value.selectedAppearance) }
        val pick = { mode: ColorMode ->
            onSelect(mode)
            if (mode != selected) {
                selected = mode
                value.selectedAppearance = mode
                onChange(mode)
            }
        }
        Column {
            AMSScreenTitle(value.titleHeading, value.titleBarLeftButton) {
                (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
            modes.forEachIndexed { i, mode ->
                Row(Modifier.fillMaxWidth().clickable { pick(mode) }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(mode == selected, { pick(mode) })
                    Text(labels.getOrElse(i) { mode.name })
                }
            }
            Text(value.version, Modifier.padding(16.dp), color = Color.Gray)
        }
    }
}
