/*
 * Handles the two buttons of a confirmation bottom sheet. Positive runs onLanguageChangeConfirm,
 * starts AnimationActivity with languageCode and languageName as extras, then finishes the task's
 * activities. Negative only runs onBottomSheetDismiss.
 */
package listeners

import android.content.Intent
import app.fennetro.android.ui.activities.AnimationActivity
import home.BottomSheetListener
import home.DeleteBottomSheet
import home.LanguageFragment

/** The language change was confirmed: AnimationActivity downloads the language, stores it and opens home. */
class LanguageChangeItemListener : BottomSheetListener {
    var onLanguageChangeConfirm: () -> Unit = {}
    var onBottomSheetDismiss: () -> Unit = {}
    var bottomSheet: DeleteBottomSheet? = null
    /**
     * Must be assigned before any positive click, which reads its context and activity; an unset
     * fragment throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: LanguageFragment
    var languageCode = ""
    var languageName = ""

    override fun onPositiveButtonClick() {
        onLanguageChangeConfirm()
        fragment.startActivity(
            Intent(fragment.requireContext(), AnimationActivity::class.java)
                .putExtra("selected_language_code", languageCode)
                .putExtra("selected_language_name", languageName)
        )
        // The new activity is started first and finishAffinity then closes this one and those
        // below it, so back cannot return to the screens left behind.
        fragment.requireActivity().finishAffinity()
    }

    override fun onNegativeButtonClick() = onBottomSheetDismiss()
}
