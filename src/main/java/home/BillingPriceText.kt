package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

/**
 * Muestra el texto del estado con el color secundario del fragmento,
 * fuente de párrafo y peso medio.
 */
@Composable
fun BillingPriceText(fragment: BillingDetailsFragment, state: MutableState<*>) {
    val text = state.value
    val paragraphFont = AMSFontUtils.getCurrentParagraphFont()
    // Falls back to the default font family when no paragraph font is loaded.
    val font = if (paragraphFont != null) paragraphFont else FontFamily.Default
    // The state must hold a String; any other value, including null, makes the cast throw.
    Text(
        text = text as String,
        color = fragment.secondaryColor,
        fontWeight = FontWeight.Medium,
        fontFamily = font
    )
}
