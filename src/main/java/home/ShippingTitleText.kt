/*
 * Shows the current value of a text state as a medium-weight title, with the owner's text color
 * and the review-screen font.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

// Title text in the shipping details screen
@Composable
fun ShippingTitleText(self: ShippingDetailsFragmentCompose, text: MutableState<String?>) {
    Text(
        text = text.value!!,
        color = self.textColor,
        fontFamily = AMSFontUtils.getReviewScreenFont(),
        fontWeight = FontWeight.Medium
    )
}
