package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

/**
 * Title of the review screen. The paragraph font is used when set, otherwise the review screen
 * font.
 */
@Composable
fun ReviewTitleComposable(fragment: NewReviewFragment) {
    Text(
        text = fragment.getString(2131952723),
        color = fragment.titleColor,
        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
        fontWeight = FontWeight.Medium
    )
}
