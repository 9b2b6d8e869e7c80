/*
 * Handles the result of a profile update. On success it shows a toast, stores the returned value
 * as JSON and flags profileUpdated on the shared view model. It then removes the fragment from
 * HomeActivity. On failure it shows the server's error message.
 */
package home

import android.view.View
import android.widget.Toast

import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.HomeActivity

import com.google.gson.Gson

import app.fennetro.posts.SharedViewModel

class EditProfileObserver(
    private val fragment: EditProfileFragment
) : Function1<Resource<*>?, Unit> {

    override fun invoke(result: Resource<*>?) {
        // A null result changes nothing, not even the progress bar.
        if (result != null) {
            val binding = fragment.binding
            binding.progressBar.visibility = View.GONE
            if (result is Resource.Success) {
                val successMsg = fragment.getString(R.string.profile_is_updated_successfully)
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), successMsg, Toast.LENGTH_SHORT).show()
                }
                ApiData.getInstance().setUserProfileData(
                    fragment.requireContext(),
                    Gson().toJson(result.value)
                )
                (fragment.sharedViewModel.value as SharedViewModel).profileUpdated.value = true
                (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
            } else if (result is Resource.Failure) {
                // When errorBody or its message is null, toString() gives the text "null", and
                // that text is what the toast shows.
                val errorMessage = result.errorBody?.message.toString()
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
