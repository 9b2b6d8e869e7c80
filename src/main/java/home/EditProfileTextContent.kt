/*
 * Composable function object that shows the string held in a MutableState as medium-weight text in
 * the owner's secondary color.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class EditProfileTextContent(
    private val owner: EditProfileFragmentCompose,
    private val state: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // The !! throws when the state holds null, so a string must be set before this composes.
        // The font falls back to the review-screen font when no paragraph font is set.
        Text(
            text = state.value!!,
            color = owner.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.getCurrentParagraphFont()?: AMSFontUtils.getReviewScreenFont()
        )
    }
}
