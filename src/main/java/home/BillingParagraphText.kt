/*
 * Shows the current value of a billing field as medium-weight text in the owner's secondary
 * colour, and recomposes when the state value changes.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingParagraphText(
    private val owner: BillingDetailsFragment,
    private val valueState: MutableState<String?>
) {

    @Composable
    fun Content() {
        // The !! throws NullPointerException if the state still holds null when this composes.
        Text(
            text = valueState.value!!,
            color = owner.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default
        )
    }
}
