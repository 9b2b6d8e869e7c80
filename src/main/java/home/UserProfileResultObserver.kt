/*
 * Stores a successful user-profile result on the CountriesFragment, saves it to ApiData as JSON
 * when non-null, then refreshes the profile. Failures and other states are ignored.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson

/**
 * Result observer for user profile API call.
 */
class UserProfileResultObserver(
    private val fragment: CountriesFragment
) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        result?.let {
            when (it) {
                is Resource.Success -> {
                    fragment.userProfileData = it.value as UserProfileData?
                    if (fragment.userProfileData != null) {
                        ApiData.getInstance().setUserProfileData(
                            fragment.requireContext(),
                            Gson().toJson(fragment.userProfileData)
                        )
                    }
                    // Runs even when the success carried no profile, with userProfileData then
                    // null.
                    fragment.refreshProfile()
                }
                is Resource.Failure -> {}
                else -> {}
            }
        }
    }
}
