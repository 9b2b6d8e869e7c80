/*
 * Composable that shows the localized write-a-review title in the fragment's titleColor at medium
 * weight, using the current paragraph font or, when that is null, the review screen font.
 */
package home

import app.fennetro.android.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun ReviewTitleComposable(fragment: NewReviewFragment) {
    Text(
        text = fragment.getString(R.string.write_a_review),
        color = fragment.titleColor,
        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
        fontWeight = FontWeight.Medium
    )
}
