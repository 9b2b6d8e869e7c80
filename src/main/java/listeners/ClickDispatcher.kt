/*
 * Turns a view click into one of several screen actions, chosen by id and run on the stored
 * target, which each branch casts to the type it needs. Ids 10 and 12 validate form fields on a
 * binding, show the progress bar and pass the request to a ProfileViewModel. Id 11 retries a
 * failed load, id 13 refreshes navigation and closes the screen, and any other id reloads
 * categories. A target whose type does not match its id throws ClassCastException on click.
 * Requests only start here, and their results are not handled in this listener.
 */
package listeners

import app.fennetro.android.R
import android.view.View

import androidx.fragment.app.Fragment

import app.fennetro.android.databinding.FragmentChangePasswordBinding
import app.fennetro.android.databinding.FragmentDefaultErrorBinding
import app.fennetro.android.databinding.FragmentEditProfileBinding
import app.fennetro.android.ui.activities.HomeActivity

import fragments.CategoryListFragment
import home.ChangePasswordFragment
import home.EditProfileFragment
import home.NetworkConnectivityListener
import home.ViewModelOwnerFragment

import app.fennetro.helpers.ShopHelper

import app.fennetro.posts.ProductCategoryViewModel
import app.fennetro.posts.ProfileViewModel

// Click listener; id selects which handler body runs on target.
class ClickDispatcher(@JvmField val target: Any?, @JvmField val id: Int) : View.OnClickListener {

    /**
     * The field is read into a local once, and every branch ends in return, so at most one action
     * runs per click.
     */
    override fun onClick(view: View) {
        val target = this.target
        when (id) {
            10 -> {
                val changePasswordFragment = target as ChangePasswordFragment
                val fragmentChangePasswordBinding = changePasswordFragment.binding() as FragmentChangePasswordBinding
                // All three errors are cleared first so an old message never lingers. The checks
                // below stop at the first failure, so at most one field shows an error.
                fragmentChangePasswordBinding.tilOldPassword.setError("")
                fragmentChangePasswordBinding.tilNewPassword.setError("")
                fragmentChangePasswordBinding.tilConfirmPassword.setError("")
                // Order matters: empty fields are reported first, then a mismatch, then length. So
                // entering "abc" and "abd" reports a mismatch rather than a short password.
                if (fragmentChangePasswordBinding.etOldPassword.text.toString().length == 0) {
                    fragmentChangePasswordBinding.tilOldPassword.setError(changePasswordFragment.getString(R.string.err_current_password))
                    return
                }
                if (fragmentChangePasswordBinding.etNewPassword.text.toString().length == 0) {
                    fragmentChangePasswordBinding.tilNewPassword.setError(changePasswordFragment.getString(R.string.enter_new_password))
                    return
                }
                if (fragmentChangePasswordBinding.etConfirmPassword.text.toString().length == 0) {
                    fragmentChangePasswordBinding.tilConfirmPassword.setError(changePasswordFragment.getString(R.string.reenter_new_password_error))
                    return
                }
                if (!fragmentChangePasswordBinding.etNewPassword.text.toString().equals(fragmentChangePasswordBinding.etConfirmPassword.text.toString())) {
                    fragmentChangePasswordBinding.tilConfirmPassword.setError(changePasswordFragment.getString(R.string.password_does_not_match))
                    return
                }
                // The minimum is 8 characters, which is also passed as the message's format
                // argument: "abcdefgh" (8) passes, "abcdefg" (7) fails.
                if (fragmentChangePasswordBinding.etNewPassword.text.toString().length < 8) {
                    fragmentChangePasswordBinding.tilNewPassword.setError(changePasswordFragment.requireContext().getString(R.string.invalid_password, 8))
                    return
                }
                // With no login data, nothing is sent and no progress is shown; the click simply
                // ends after validation.
                val loginData = changePasswordFragment.loginData
                if (loginData != null) {
                    // 0 is View.VISIBLE; here the bar is shown only when a request is about to be
                    // sent.
                    fragmentChangePasswordBinding.progressBar.setVisibility(0)
                    val profileViewModel = changePasswordFragment.viewModel() as ProfileViewModel
                    // The change-password URL must be configured. If api_version_info or this
                    // entry is missing, !! throws NullPointerException.
                    val url = changePasswordFragment.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!
                    // The header value is the token type and access token joined by one space, for
                    // example "Bearer abc".
                    val authorization = loginData.token_type + " " + loginData.access_token
                    val map = HashMap<String, String>()
                    // All three raw field texts are sent, including the confirmation already
                    // checked to equal the new password.
                    map.put("old_password", fragmentChangePasswordBinding.etOldPassword.text.toString())
                    map.put("new_password", fragmentChangePasswordBinding.etNewPassword.text.toString())
                    map.put("confirm_password", fragmentChangePasswordBinding.etConfirmPassword.text.toString())
                    profileViewModel.changePassword(url, authorization, map)
                    return
                }
                return
            }
            11 -> {
                // The target must implement NetworkConnectivityListener, which supplies the
                // context, the binding and retry.
                val viewModelOwnerFragment = target as NetworkConnectivityListener
                val context = viewModelOwnerFragment.requireContext()
                // Without a connection the click does nothing, and the error screen stays as it
                // is.
                if (ShopHelper.isNetworkAvailable(context)) {
                    (viewModelOwnerFragment.binding() as FragmentDefaultErrorBinding).swipeRefresh.setRefreshing(true)
                    // The refresh indicator is switched on before retry is called.
                    viewModelOwnerFragment.retry()
                    return
                }
                return
            }
            12 -> {
                val editProfileFragment = target as EditProfileFragment
                val fragmentEditProfileBinding = editProfileFragment.binding() as FragmentEditProfileBinding
                // Both name errors are cleared before the checks, so only the first failing field
                // is flagged.
                fragmentEditProfileBinding.tilFirstName.setError("")
                fragmentEditProfileBinding.tilLastName.setError("")
                val firstName: CharSequence? = fragmentEditProfileBinding.etFirstName.text
                // The text is read as a nullable CharSequence, so both a null field and an empty
                // one are rejected.
                if (firstName == null || firstName.length == 0) {
                    fragmentEditProfileBinding.tilFirstName.setError(editProfileFragment.getString(R.string.enter_first_name))
                    return
                }
                val lastName: CharSequence? = fragmentEditProfileBinding.etLastName.text
                if (lastName == null || lastName.length == 0) {
                    fragmentEditProfileBinding.tilLastName.setError(editProfileFragment.getString(R.string.enter_last_name))
                    return
                }
                fragmentEditProfileBinding.progressBar.setVisibility(0)
                val loginData = editProfileFragment.loginData
                if (loginData != null) {
                    val profileViewModel = editProfileFragment.viewModel() as ProfileViewModel
                    // The profile URL entry must be present; if it is missing, !! throws
                    // NullPointerException.
                    val url = editProfileFragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                    val authorization = loginData.token_type + " " + loginData.access_token
                    val map = HashMap<String, String>()
                    map.put("first_name", fragmentEditProfileBinding.etFirstName.text.toString())
                    map.put("last_name", fragmentEditProfileBinding.etLastName.text.toString())
                    // Only first and last name are sent, with the same token header form as the
                    // password change.
                    profileViewModel.updateProfile(url, authorization, map)
                    return
                }
                return
            }
            13 -> {
                // The target must be a ViewModelOwnerFragment attached to a HomeActivity.
                // requireActivity throws IllegalStateException if the fragment is detached, and
                // the cast fails for any other activity.
                val fragment: Fragment = target as ViewModelOwnerFragment
                val requireActivity = fragment.requireActivity()
                (requireActivity as HomeActivity).refreshNavigation()
                // The activity is looked up again after the refresh, and navigation is refreshed
                // before the fragment is closed.
                val requireActivity2 = fragment.requireActivity()
                (requireActivity2 as HomeActivity).closeFragment(fragment)
                return
            }
            else -> {
                // This is the fallback for every id other than 10 to 13.
                val categoryListFragment = target as CategoryListFragment
                if (categoryListFragment.loadEnabled) {
                    // The list is emptied, then loadCategories is called with the fragment's
                    // requestParams. When loadEnabled is false, the click leaves the list
                    // untouched.
                    categoryListFragment.categoryList.clear()
                    (categoryListFragment.viewModel() as ProductCategoryViewModel).loadCategories(categoryListFragment.requestParams)
                    return
                }
                return
            }
        }
    }
}
