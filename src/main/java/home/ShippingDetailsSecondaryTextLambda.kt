/*
 * Renders the secondary shipping detail value as text using the screen's text color, medium weight
 * and the review-screen font.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingDetailsSecondaryTextLambda(private val color: ShippingDetailsFragmentCompose, private val valueState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // The text follows valueState, so assigning a new value redraws it.
        Text(
            text = valueState.value,
            color = color.textColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.getReviewScreenFont()
        )
    }
}
