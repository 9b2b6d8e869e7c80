/*
 * Handles a profile result: success saves the profile as JSON and any wishlist it carries; every
 * other resource only logs an error.
 */
package home

import android.content.Context

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData

import com.google.gson.Gson

import io.sentry.android.core.SentryLogcatAdapter

class ProductListResourceHandler(fragment: CartViewModel) : Function1<Resource<*>, Unit> {
    private val fragment = fragment
    override fun invoke(resource: Resource<*>) {
        fragment.logger.log("ProductListFragment")
        when (resource) {
            is Resource.Success -> {
                // The JSON is written before the cast below, so the profile is stored even if the
                // value is not a UserProfileData and the cast then throws.
                ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(resource.value))
                val wishList = (resource.value as UserProfileData).ams_wishlist
                if (wishList != null) {
                    ApiData.getInstance().setWishListData(fragment.requireContext(), wishList)
                }
            }

            else -> {SentryLogcatAdapter.e("203------------>", "UserProfileError")

            }

        }
    }
}
