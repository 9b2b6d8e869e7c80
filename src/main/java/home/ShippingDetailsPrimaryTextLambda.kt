/*
 * Draws the primary shipping detail value as medium-weight text in the screen's text color and
 * review-screen font.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingDetailsPrimaryTextLambda(private val color: ShippingDetailsFragmentCompose, private val valueState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // Reading the state's value here makes the text recompose whenever valueState changes.
        Text(
            text = valueState.value,
            color = color.textColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.getReviewScreenFont()
        )
    }
}
