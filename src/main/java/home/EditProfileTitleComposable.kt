/*
 * Shows the edit-profile title as a medium-weight Text, starting with the resource string and
 * switching to whatever the language download writes into the remembered state.
 */
package home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import app.fennetro.android.R
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils

@Composable
fun EditProfileTitleComposable(owner: EditProfileFragmentCompose) {
    val title = remember {
        // The initial value is the untranslated resource string, so the title is shown before any
        // download result arrives.
        mutableStateOf(owner.getString(R.string.screen_profile_label_edit_profile))
    }
    val titleText = owner.getString(R.string.screen_profile_label_edit_profile)
    // Stores the translated title in the remembered state
    val callback = remember { StateUpdater(title as MutableState<Any?>, 23) }
    // Runs on every recomposition, not only the first, and reuses the same remembered updater each
    // time.
    AMSLanguageUtils.downloadLanguageStaticModel(titleText, callback)
    // Reading title.value here ties this composable to the state, so a later write redraws the
    // text.
    val state = title.value
    // The review screen font is used only when no paragraph font is set.
    Text(
    text = state,
    color = owner.secondaryColor,
                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
                fontWeight = FontWeight.Medium
    )


}
