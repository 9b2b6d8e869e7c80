/*
 * Handles a login Resource for the checkout fields screen. On success it keeps the login data in
 * the fragment and as JSON in ApiData, marks the view model and the shared-preference flag as
 * logged in, then has the fragment update its addresses. On failure it hides the progress bar and
 * shows the error message in a toast. Any other state, null included, only hides the progress bar.
 */
package home

import android.content.Context
import android.view.View
import android.widget.Toast
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.login.LoginData
import com.google.gson.Gson

class LoginResultHandler3(
    private val fragment: CheckoutAdditionalFieldsFragment
) : Function1<Resource<*>?, Unit> {

    override fun invoke(resource: Resource<*>?) {
        if (resource is Resource.Success) {
            val success = resource as Resource.Success<LoginData?>
            fragment.loginData = success.value
            ApiData.getInstance().setLoginData(fragment.requireContext(), Gson().toJson(fragment.loginData))
            fragment.getFieldViewModel().isLoggedIn = true

            // This is the same isLoggedIn flag that ProductCardBinder2 reads to choose wishlist
            // icons.
            fragment.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isLoggedIn", true)
                .apply()

            CheckoutAdditionalFieldsFragment.updateAddresses(fragment)

        } else if (resource is Resource.Failure) {
            val failure = resource as Resource.Failure
            fragment.getBinding().progressBar.setVisibility(View.GONE)
            val body = failure.errorBody
            // A missing body or message gives the text "null", because toString is called on the
            // nullable value.
            val msg = body?.message.toString()
            // The toast shows only while the fragment is added, since requireContext throws once
            // it is detached.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        } else {
            fragment.getBinding().progressBar.setVisibility(View.GONE)
        }
    }
}
