/*
 * Reacts to the confirm button of the profile's logout sheet. It resets the two Compose states the
 * profile reads, raises the logout flag on the activity-wide SharedViewModel, then restarts the
 * host activity's flow.
 */
package actions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.posts.SharedViewModel
import home.BottomSheetListener
import home.ProfileFragmentCompose

/** Confirmed logout: the profile shows signed out and the app restarts its flow with the stored keys cleared (BaseActivity.startAppFlow). */
class LogoutConfirmAction(
    private val fragment: ProfileFragmentCompose,
    private val loggedInState: MutableState<Boolean>,
    private val kind: Int,
    private val userState: MutableState<UserProfileData?>,
) : BottomSheetListener {
    override fun onPositiveButtonClick() {
        loggedInState.value = false
        userState.value = null
        // Scoped to the activity, so every fragment of that activity reads this same flag.
        ViewModelProvider(fragment.requireActivity())[SharedViewModel::class.java].logoutState.value = true
        (fragment.requireActivity() as BaseActivity).startAppFlow()
    }
}
