/*
 * Ignores its Boolean argument, reloads the stored user profile into the fragment, then calls
 * updateUi.
 */
package home

import app.fennetro.android.network.ApiData

class ProfileLoadCallback(val fragment: UserProfileFragment) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        fragment.userProfile = ApiData.getInstance().getUserProfileData(fragment.requireContext())
        fragment.updateUi()
    }
}
