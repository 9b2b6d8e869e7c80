/*
 * Shows a string from shared Compose state as medium-weight text in the holder's secondary colour,
 * using the current paragraph font or the default family.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingDetailsTextComposable(private val textStyle: BillingDetailsFragmentCompose, private val valueState: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        // The state must hold a non-null string whenever this runs, since !! throws otherwise;
        // reading it here makes the Text recompose when the value changes.
        Text(
            text = valueState.value!!,
            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,  // Apply dynamic font here
            fontWeight = FontWeight.Medium,
            color = textStyle.secondaryColor
        )
    }
}
