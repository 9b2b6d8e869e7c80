/*
 * Composable that draws the string held in valueName as medium-weight text in the billing form's
 * text color. It uses the app's paragraph font, or the default family when none is set.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingDetailsTextLambda(
    val billingForm: BillingDetailsFragmentCompose,
    val valueName: MutableState<String?>
) {
   @Composable
   operator fun invoke() {
      // Reading the state here makes the text recompose when valueName changes; a null value
      // throws at value!! below.
      val value = valueName.value
      val currentParagraphFont = AMSFontUtils.getCurrentParagraphFont()
      val family = currentParagraphFont ?: FontFamily.Default
      val medium = FontWeight.Medium
      val textColor = billingForm.textColor
      Text(
         text = value!!,
         color = textColor,
         fontWeight = medium,
         fontFamily = family
      )
   }
}
