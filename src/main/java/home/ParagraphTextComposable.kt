/*
 * Draws a text value in medium weight and the fragment's secondary color, using the current
 * paragraph font or the default font when none is set.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ParagraphTextComposable(
    val fragment: BillingDetailsFragmentCompose,
    val text: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // text.value must be non-null whenever this is composed.
        Text(
            text = text.value!!,
            fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default,
            color = fragment.secondaryColor,
            fontWeight = FontWeight.Medium
        )
    }
}
