/*
 * Shows a dropdown's current value as medium-weight text in the component's text colour. It uses
 * the current paragraph font, or the default family when none is set.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class DropdownValueContent(
    val component: BillingDetailsFragmentCompose,
    val valueState: MutableState<*>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state here makes the text recompose when the value changes. The value!!
        // throws if the state is null, so it must hold a string before this is composed.
        val value = valueState.value as String?
        Text(
            value!!, color = component.textColor,
            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                ?: FontFamily.Default, fontWeight = FontWeight.Medium
        )
    }

}
