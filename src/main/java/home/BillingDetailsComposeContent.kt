/*
 * Compose content that shows the text held in state in medium weight and the owner's secondary
 * color. It uses the current paragraph font when one is set and the default family otherwise.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingDetailsComposeContent(
    private val owner: BillingDetailsFragment,
    private val state: MutableState<String?>
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val paragraphFont = AMSFontUtils.getCurrentParagraphFont()
        val fontFamily = if (paragraphFont != null) {
            paragraphFont
        } else {
            FontFamily.Default
        }
        // state.value must be non-null whenever this composes, or !! throws.
        Text(
            text = state.value!!,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily,
            color = owner.secondaryColor
        )
    }
}
