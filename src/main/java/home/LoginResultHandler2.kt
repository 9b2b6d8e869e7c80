/*
 * Handles the result of the login profile request. On success it saves the profile as JSON, saves
 * the wishlist and bookmarks when present, and then asks the order view model for auth cookies
 * using the fragment's token type and access token. On failure it hides the progress bar and shows
 * the server message in a toast. A null result or any other Resource state does nothing.
 */
package home

import android.view.View
import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentLoginBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson

class LoginResultHandler2(private val fragment: LoginFragment) : (Resource<*>?) -> Unit {

    override fun invoke(result: Resource<*>?) {
        if (result != null) {
            when (result) {
                is Resource.Success -> {
                    ApiData.instance.setUserProfileData(
                        fragment.requireContext(),
                        Gson().toJson(result.value)
                    )
                    // The value must be a UserProfileData here; any other type makes the cast
                    // throw.
                    val wishlist =
                        (result.value as UserProfileData).ams_wishlist
                    // Store the wishlist data
                    wishlist?.let {
                        ApiData.instance.setWishListData(fragment.requireContext(), it)
                        // The cart refresh runs only when a wishlist came back, and only after
                        // that wishlist is stored.
                        fragment.cartViewModel.refresh("")
                    }
                    val bookmarks =
                        (result.value as UserProfileData).ams_bookmarks
                    bookmarks?.let {
                        ApiData.instance.setBookmarkData(fragment.requireContext(), it)
                    }

                    (fragment.orderViewModel).getAuthCookies(
                        fragment.defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
                        "${fragment.loginData.token_type} ${fragment.loginData.access_token}"
                    )


                }
                is Resource.Failure -> {
                    (fragment.binding as FragmentLoginBinding).progressBar.visibility =
                        View.GONE
                    // Falls back to the generic error string when the error body or its message is
                    // null.
                    val errorMessageData =
                        result.errorBody?.message ?: run {
                            fragment.getString(R.string.ERROR_SOMETHING_WENT_WRONG)

                        }
                    // requireContext throws once the fragment is detached, so the toast is skipped
                    // then.
                    if (fragment.isAdded) {
                        Toast.makeText(fragment.requireContext(), errorMessageData, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                else -> {}
            }
        }
    }

}
