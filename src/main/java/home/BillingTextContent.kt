/*
 * Renders a Compose Text from a nullable string state held by the caller, styled with the owning
 * fragment's secondaryColor, medium weight and the current paragraph font, or the default family
 * when none is set.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingTextContent(private val owner: BillingDetailsFragment, private val state: MutableState<String?>) : (Composer?, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Reading state.value inside the composable makes it recompose when the state changes.
        val Xyz = state.value
        Text(
            text = Xyz!!,
            color = owner.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default
        )
    }
}
