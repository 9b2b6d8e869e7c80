/*
 * Renders textState's current string, which must be non-null when composed, in the fragment's
 * secondary color at medium weight, falling back to FontFamily.Default when AMSFontUtils returns
 * no paragraph font.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun BillingTitleContent(fragment: BillingDetailsFragment, textState: MutableState<String?>) {
    Text(
        text = textState.value!!,
        color = fragment.secondaryColor,
        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
        fontWeight = FontWeight.Medium
    )
}
