/*
 * Handles the result of saving shipping details. On Success it hides the progress bar and stops if
 * the fragment is detached. Otherwise it requests the localized confirmation and stores the
 * returned value as JSON via ApiData. It then marks profileSaved in FieldsViewModel and notifies
 * HomeActivity. On Failure it hides the progress bar and toasts the error text. Null and any other
 * Resource state do nothing.
 */
package home

import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentShippingDetailsComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson
import app.fennetro.posts.FieldsViewModel

class ShippingDetailsCallback(val fragment: ShippingDetailsFragmentCompose) :  (Resource<*>?) -> Unit {
    override fun invoke(p1: Resource<*>?) {
        if (p1 is Resource.Success<*>) {
            (fragment.binding as FragmentShippingDetailsComposeBinding).progressBar.visibility =
                android.view.View.GONE

            // This check comes before the calls to requireContext and requireActivity, which would
            // throw on a detached fragment. A detached fragment therefore leaves the profile
            // unsaved and the activity unnotified.
            if (!fragment.isAdded) return
            // On success the details-updated message is shown (ShippingDetailsListener case 7).
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.str_details_updated), ShippingDetailsListener(fragment, 7)
            )

            // Gson serialises whatever the Success carries. That JSON becomes the stored user
            // profile that ProfileLoadCallback later reads back.
            ApiData.getInstance().setUserProfileData(
                fragment.requireContext(),
                Gson().toJson(p1.value)
            )
            (fragment.fieldsViewModel.value as FieldsViewModel).profileSaved.value = true
            (fragment.requireActivity() as HomeActivity).onProfileUpdated(fragment)
        } else if (p1 is Resource.Failure<*>) {
            (fragment.binding as FragmentShippingDetailsComposeBinding).progressBar.visibility =
                android.view.View.GONE
            // If errorBody or its message is null, toString() produces the text "null", and that
            // text is what the toast shows.
            val error = p1.errorBody?.message.toString()
            if (fragment.isAdded)
                Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        }
}
