/*
 * Loads the stored user profile into state when invoked; the Boolean argument is not used. With no
 * profile, it requests the localized guest label, passing a handler that holds userName, and sets
 * isLoading to false. With a profile, it builds userName from the name fields and sets isLoading
 * to true.
 */
package home

import app.fennetro.android.R
import androidx.compose.runtime.MutableState
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.appmysite.baselibrary.utils.AMSLanguageUtils

class UserProfileLoadLambda(
    val userProfileData: MutableState<UserProfileData?>,
    val fragment: ProfileFragmentCompose,
    val isLoading: MutableState<Boolean>,
    val userName: MutableState<String>
) : Function1<Boolean, Unit> {
   override fun invoke(it: Boolean) {
      userProfileData.value = ApiData.getInstance().getUserProfileData(fragment.requireContext())
      if (userProfileData.value == null) {
         val message: String = fragment.getString(R.string.guest)
         AMSLanguageUtils.downloadLanguageStaticModel(message, StateTextChangeHandlerB(userName, 13))
         isLoading.value = false
      } else {
         // Use the full name when either part is present, else the plain name
         val name = if (userProfileData.value!!.first_name.isNullOrEmpty() &&
            userProfileData.value!!.last_name.isNullOrEmpty()
         ) {
            // The full name is used when either part is present; for example, first_name "Sam"
            // with last_name null gives "Sam " with a trailing space.
            userProfileData.value?.name ?: ""
         } else {
            "${userProfileData.value?.first_name.orEmpty()} ${userProfileData.value?.last_name.orEmpty()}"
         }
         userName.value = name
         isLoading.value = true
      }
   }
}
