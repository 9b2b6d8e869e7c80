/*
 * Shows the string in a MutableState as a medium-weight Compose Text, in the owner's textColor and
 * the review screen font. Because state.value is read during composition, updates to the state
 * redraw the text.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingDetailsTextLambda(private val owner: ShippingDetailsFragmentCompose, private val state: MutableState<String>) {
    @Composable
    operator fun invoke() {
                Text(
                    text = state.value,
                    color = owner.textColor,
            fontFamily = AMSFontUtils.getReviewScreenFont(),
                    fontWeight = FontWeight.Medium
                )
        }
}
