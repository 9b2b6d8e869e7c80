/*
 * Without stored login data the tap does nothing. Otherwise the spinner shows and the delete
 * request goes to the user-profile endpoint with the value "token_type access_token". That
 * endpoint must be present, because it is asserted non-null.
 */
package home

import android.view.View
import app.fennetro.android.network.ApiData

/** Confirmed account deletion: the profile is deleted on the server (the result goes to ProfileResourceObserver). */
class DeleteSheetListener(private val fragment: ProfileFragmentCompose) : BottomSheetListener {
    override fun onPositiveButtonClick() {
        val login = ApiData.getInstance().getLoginData(fragment.requireContext()) ?: return
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.profileViewModel.deleteAccount(
            fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
            "${login.token_type} ${login.access_token}"
        )
    }
}
