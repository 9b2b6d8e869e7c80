/*
 * Stores a successful user profile result as JSON and separately stores its wishlist.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

/** Stores the loaded user profile and its wishlist. */
class UserProfileLambda(
  private val fragment: ProductDetailsFragment,
) : Function1<Resource<*>?, Unit> {
  public override fun invoke(result: Resource<*>?) {
    if (result is Resource.Success<*>) {
      // The whole value is saved before the cast, so a wrong type fails only after this write.
      ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson((result as Resource.Success<*>).value))
      val response = (result as Resource.Success<*>).value as UserProfileData
      val wishList = response.ams_wishlist
      // A null wishlist leaves whatever wishlist was stored earlier untouched.
      if (wishList != null) {
        ApiData.getInstance().setWishListData(fragment.requireContext(), wishList)
      }
    } else {
      SentryLogcatAdapter.e(
        "------------>",
        "UserProfileError",
      )
    }
  }
}
