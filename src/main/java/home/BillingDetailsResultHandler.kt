/*
 * Handles the result of a billing-details update for BillingDetailsFragment. On success it hides
 * the progress bar, hands the details-updated string and a ShowToastLambda to AMSLanguageUtils,
 * stores the returned profile and its billing address, raises the profile-updated flag and closes
 * the fragment through HomeActivity. On failure it hides the progress bar and toasts the error
 * message. Any other result type is ignored.
 */
package home

import android.view.View
import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

class BillingDetailsResultHandler(val fragment: BillingDetailsFragment) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        if (result is Resource.Success<*>) {
            fragment.binding.progressBar.visibility = View.GONE
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.str_details_updated),
                ShowToastLambda(fragment, 11)
            )

            val apiData = ApiData.getInstance()
            // The whole success value is saved as profile JSON first; the cast on the next line
            // throws if that value is not a UserProfileData.
            apiData.setUserProfileData(fragment.requireContext(), Gson().toJson(result.value))
            // The checkout's billing draft takes the saved address, so the next step shows and checks it.
            apiData.storeLocalBillingData(fragment.requireContext(), (result.value as UserProfileData).billing)

            // Set before finishFragment, while the fragment and its viewModel2 are still in use.
            fragment.viewModel2.value.profileUpdated.value = true
            (fragment.requireActivity() as HomeActivity).finishFragment(fragment)
        } else if (result is Resource.Failure<*>) {
            fragment.binding.progressBar.visibility = View.GONE
            val errorBody = (result as? Resource.Failure<*>)?.errorBody
            val respMsg = errorBody?.message.toString()
            // requireContext throws when the fragment is not attached, so the toast is shown only
            // while it is added.
            if (fragment.isAdded) {
                Toast.makeText(fragment?.requireContext(), respMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
