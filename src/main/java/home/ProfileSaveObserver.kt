/*
 * Handles a profile-save result for the checkout additional-fields fragment: success stores the
 * returned value as JSON user profile data, any other result hides the progress bar. Null is
 * ignored; every non-null result then calls fetchAuthCookies.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentAdditionalFieldBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import com.google.gson.Gson

internal class ProfileSaveObserver(private val fragment: CheckoutAdditionalFieldsFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        resource?.let {
            when (resource) {
                is Resource.Success -> {
                    ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(resource.value))
                }

                else -> {
                    val progressBar: View = (fragment.binding as FragmentAdditionalFieldBinding).progressBar
                    progressBar.visibility = View.GONE
                }
            }
            fetchAuthCookies(fragment)
        }
    }
}
