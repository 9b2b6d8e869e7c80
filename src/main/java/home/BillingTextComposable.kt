/*
 * Shows a text state as a Compose Text in the fragment's secondary color, medium weight and the
 * current paragraph font, or the default family when no paragraph font is set. Because the
 * composable reads textState.value, changing that state updates the text.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils
import kotlin.jvm.internal.Lambda

// Billing text Composable
class BillingTextComposable(val fragment: BillingDetailsFragmentCompose, val textState: MutableState<String>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Composable content, invoked with the composer and change flags passed to this lambda
    private val content: @Composable () -> Unit = {
        Text(text = textState.value, color = fragment.secondaryColor, fontWeight = FontWeight.Medium, fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default)
    }

    /**
     * The content lambda is cast to a two-argument function so that the composer and change flags
     * passed here go straight to it.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
