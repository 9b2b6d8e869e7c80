/*
 * Refreshes the profile state from ApiData and derives a display name from it; the Boolean
 * argument is ignored.
 */
package home

import androidx.compose.runtime.MutableState
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.appmysite.baselibrary.utils.AMSLanguageUtils

class UserNameResolver(
    private val userProfileState: MutableState<UserProfileData?>,
    private val nameState: MutableState<String?>,
    private val fragment: ProfileFragmentCompose
) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        // Retrieve user data from ApiData
        userProfileState.value =
            ApiData.getInstance().getUserProfileData(fragment.requireContext())

        // With no stored profile, the name becomes the translated stub string, set when the
        // translation callback runs.
        if (userProfileState.value == null) {
            // Translate the fallback string
            val stubText = fragment.getString(R.string.stub)
            AMSLanguageUtils.downloadLanguageStaticModel(stubText) { translatedText ->
                nameState.value = translatedText
            }
        } else {
            // Combine the first and last names
            val firstName = userProfileState.value!!.first_name

            // Uses "first last" if either part is non-empty, with a missing part as "", so first
            // "Ana" and a null last name give "Ana " with a trailing space; otherwise it uses
            // name, or "" if that is null.
            val userName = if (!firstName.isNullOrEmpty() || !userProfileState.value!!.last_name.isNullOrEmpty()) {
                "${userProfileState.value?.first_name ?: ""} ${userProfileState.value?.last_name ?: ""}"
            } else {
                userProfileState.value?.name ?: ""
            }
            nameState.value = userName
        }
    }
}
