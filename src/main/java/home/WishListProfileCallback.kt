/*
 * Handles a user profile result for a wish list screen, hiding the progress bar first. On Success
 * the profile is cached as JSON, its wish list is stored and counted, and the products view model
 * is flagged as changed. Any other result only logs an error through Sentry's logcat adapter.
 */
package home

import app.fennetro.android.databinding.FragmentWishListBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class WishListProfileCallback(val fragment: WishListFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as Resource<*>
        (fragment.binding as FragmentWishListBinding).progressBar.visibility = 8

        if (result is Resource.Success) {
            val gson = Gson()
            ApiData.getInstance().setUserProfileData(fragment.requireContext(), gson.toJson(result.value))

            (result.value as UserProfileData).ams_wishlist?.let { list ->
                ApiData.getInstance().setWishListData(fragment.requireContext(), list)
                fragment.updateWishListCount()
            }

            // These view model notifications run on every Success, even when ams_wishlist is null
            // and the stored wish list was left alone.
            fragment.productsViewModel.notifyScreenUpdated("WishListFragment")
            fragment.productsViewModel.dataChanged.value = true
            fragment.productsViewModel.listChanged.value = true

        } else {
            SentryLogcatAdapter.e("125------------>", "UserProfileError")
        }
    }
}
