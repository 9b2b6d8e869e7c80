/*
 * Shows the write-review label as a medium-weight Text in the fragment's secondary color, using
 * the review screen font when no paragraph font is set.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun NewReviewTitleComposable(owner: NewReviewFragment) {
    Text(
        text = owner.getString(com.appmysite.baselibrary.R.string.label_write_review),
        color = owner.secondaryColor,
        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
        fontWeight = FontWeight.Medium
    )


}
