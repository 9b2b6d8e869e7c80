/*
 * Shows the observed shipping address as medium-weight text in the fragment's text colour and the
 * review-screen font, and redraws when the state changes.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun ShippingDetailsTextComposable(
    shippingDetailsRef: ShippingDetailsFragmentCompose,
    addressState: State<String?>
) {
    // The address is force-unwrapped below, so it must not be null while this is composed.
    val address by addressState
    Text(
        text =    address!!,
        color = (shippingDetailsRef.textColor),
        fontFamily = AMSFontUtils.reviewScreenFont,
        fontWeight = FontWeight.Medium
    )
}
