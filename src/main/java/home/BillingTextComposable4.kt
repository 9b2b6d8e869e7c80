/*
 * Renders the current error message from a shared mutable state as a Compose Text, using the
 * fragment's secondary color, medium weight, and the app's paragraph font or the default font.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

// BillingDetailsFragment
class BillingTextComposable4(
    private val fragment: BillingDetailsFragment,
    private val errorState: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading errorState.value inside the composable subscribes this Text to it, so a new
        // message triggers recomposition.
        val currentError = errorState.value as String
        Text(
            text = currentError,
            color = fragment.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
        )
    }
}
