/*
 * Composable that draws the current value of a shared text state in the review-screen font, at
 * medium weight and in the owner fragment's text color.
 */
package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ComposeTitleText(
    private val owner: ShippingDetailsFragmentCompose,
    private val textState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The text is read with !!, so this throws if the state holds null at composition time.
        androidx.compose.material.Text(
            text = textState.value!!, fontFamily = AMSFontUtils.getReviewScreenFont(),
            fontWeight = FontWeight.Medium, color = owner.textColor
        )
    }
}
