/*
 * Shows the string held in a MutableState as a medium-weight Compose Text in the owner's
 * secondaryColor. Because state.value is read during composition, changing the state redraws the
 * text.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class EditProfileTextLambda(private val owner: EditProfileFragmentCompose, private val state: MutableState<String>) {
    @Composable
    operator fun invoke() {
                Text(
                    text = state.value,
                    color = owner.secondaryColor,
            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
                    fontWeight = FontWeight.Medium
                )
        }
}
