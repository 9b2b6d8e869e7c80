/*
 * Draws a title from titleState in the fragment's text color, the review screen font and medium
 * weight. Reading titleState.value here makes the composable recompose when the state changes, and
 * a null value throws through !!.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

internal class ShippingTitleComposable(private val viewModel: ShippingDetailsFragmentCompose, private val titleState: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        Text(
            text = titleState.value!!,
            color = viewModel.textColor,
            fontFamily = AMSFontUtils.getReviewScreenFont(),
            fontWeight = FontWeight.Medium
        )
    }
}
