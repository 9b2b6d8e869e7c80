/*
 * Shows the string held in totalAmountState as medium-weight text in the fragment's secondary
 * color, using the current paragraph font or the default family.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingTextComposable2(val fragment: BillingDetailsFragmentCompose, val totalAmountState: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Reading totalAmountState.value during composition makes this Text recompose whenever the
        // state changes.
        Text(
            text =totalAmountState.value,
            fontWeight = FontWeight.Medium,
            color = fragment.secondaryColor,
            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
        )
    }
}
