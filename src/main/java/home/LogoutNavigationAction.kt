/*
 * Click action for the profile screen that either shows a bottom sheet set up for logout, with its
 * listener wired to a confirm action, or acts on login state. When logged in, it opens the profile
 * editor with the user's names and email; otherwise it resets the profile view model and opens
 * checkout.
 */
package home

import actions.LogoutConfirmAction
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.android.ui.activities.HomeActivity

// Kind 0 opens the logout sheet; any other kind opens the profile editor or the sign-in flow.
class LogoutNavigationAction private constructor(private val kind:Int,private val loggedInState:MutableState<Boolean>,private val userState:MutableState<UserProfileData?>,private val navigator:ProfileFragmentCompose):
    ()-> Unit {

    /**
     * Argument order alone picks the kind: this overload (states first) builds kind 1, and the one
     * below (navigator first) builds kind 0.
     */
    constructor(loggedInState:MutableState<Boolean>,userState:MutableState<UserProfileData?>,navigator:ProfileFragmentCompose) :
        this(1,loggedInState,userState,navigator)

    constructor(navigator:ProfileFragmentCompose,loggedInState:MutableState<Boolean>,userState:MutableState<UserProfileData?>) :
        this(0,loggedInState,userState,navigator)

    override fun invoke() {
        when(kind){
            0->{
                val bottomSheetCommonFragment2 = BottomSheetCommonFragment2()
                val bundle3 = Bundle()
                bundle3.putString("bottom_sheet_screen", "logout")
                bottomSheetCommonFragment2.arguments = bundle3
                bottomSheetCommonFragment2.show(
                    navigator.requireActivity().supportFragmentManager,
                    bottomSheetCommonFragment2.tag
                )
                bottomSheetCommonFragment2.listener =
                    LogoutConfirmAction(navigator,loggedInState, 14,userState)
            }
            else->{
                if (loggedInState.value) {
                    // Before the editor opens, the host activity is cast to HomeActivity, which
                    // throws ClassCastException for any other host.
                    val bundle = Bundle()
                    // Names fall back to empty text when no profile is loaded, while email is
                    // stored as null in that case.
                    bundle.putString("first_name", userState.value?.first_name ?: "")
                    bundle.putString("last_name", userState.value?.last_name ?: "")
                    bundle.putString("email", userState.value?.email)
                    (navigator.requireActivity() as HomeActivity).prepareForNavigation()
                    val editProfileFragmentCompose =
                        EditProfileFragmentCompose()
                    editProfileFragmentCompose.arguments = bundle
                    navigator.addFragment(editProfileFragmentCompose)

                } else {
                    // When store_authorization is 0 and the user is logged out, the click does
                    // nothing.
                    if (navigator.defaultData.store_authorization != 0) {
                        navigator.profileViewModel.reset()
                        navigator.addFragment(CheckoutFragment())
                    }
                }
            }
        }
    }
}
