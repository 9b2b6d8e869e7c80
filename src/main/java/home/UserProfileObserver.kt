/*
 * Observes the user profile request on the home screen. On success it stores the profile as JSON
 * along with any wishlist and bookmarks. A 401 failure clears the stored login state. Every
 * failure and any other non-null result is logged as an error.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentHomeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.functions.Function1
import storage.BaseRepository

class UserProfileObserver(private val fragment: HomeFragment) : Function1<Resource<UserProfileData>?, Unit> {

    /**
     * The progress bar is hidden before the null check, so a null result hides it too.
     */
    override fun invoke(result: Resource<UserProfileData>?) {
        (fragment.getBinding() as FragmentHomeBinding).progressBar.setVisibility(View.GONE)
        if (result != null) {
            if (result is Resource.Success) {
                ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(result.value))
                // The wishlist and bookmarks are each saved only when present, so a profile
                // without them leaves the stored values untouched.
                if (result.value.ams_wishlist != null) {
                    ApiData.getInstance().setWishListData(fragment.requireContext(), result.value.ams_wishlist!!)
                }
                if (result.value.ams_bookmarks != null) {
                    ApiData.getInstance().setBookmarkData(fragment.requireContext(), result.value.ams_bookmarks!!)
                }
            } else if (result is Resource.Failure) {
                // A 401 sets isLoggedIn to false and removes the saved login and profile data,
                // which logs the user out locally. Other error codes keep them.
                if (result.errorCode != null && result.errorCode == 401) {
                    BaseRepository.saveBoolean(fragment.requireContext(), "isLoggedIn", false)
                    BaseRepository.removeKey(fragment.requireContext(), "login_data")
                    BaseRepository.removeKey(fragment.requireContext(), "user_profile_data")
                }
                SentryLogcatAdapter.e("UserProfileError-------->", "Error")
            } else {
                SentryLogcatAdapter.e("UserProfileError-------->", "Error")
            }
        }
    }
}
