/*
 * Renders a text line showing a mutable string state in the billing fragment's secondary color,
 * with medium weight.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

internal class BillingTextComposable3(
    private val billingState: BillingDetailsFragment,
    private val valueState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading valueState.value during composition makes this Text recompose whenever the state
        // changes, and the default font family is used when no paragraph font is set.
        Text(
            text = valueState.value,
            color = billingState.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default
        )
    }
}
