/*
 * Handles the result of a logout request for the profile screen. Any non-null result hides the
 * progress bar. A failure shows its error message as a toast. A success clears the stored session,
 * marks the view model as logged out and redraws the Compose content.
 */
package home

import android.view.View
import android.widget.Toast

import app.fennetro.android.network.Resource

import kotlin.jvm.functions.Function1

import storage.BaseRepository

class ProfileResourceObserver(
    private val fragment: ProfileFragmentCompose
) : Function1<Resource<*>?, Unit> {

    override fun invoke(resource: Resource<*>?) {
        // A null result changes nothing, so the progress bar stays visible.
        resource?.let { result ->
            fragment.binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Failure -> {
                    val errorMessage =
                        result.errorBody?.message
                    // A null or empty error message produces no toast.
                    if (!errorMessage.isNullOrEmpty()) {
                        val message =
                            result.errorBody?.message.toString()
                        // requireContext throws when the fragment is not attached, so the toast is
                        // skipped in that case.
                        if (fragment.isAdded) {
                            Toast.makeText(
                                fragment.requireContext(),
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                is Resource.Success -> {
                    // Session flag and cached login, profile and wish list are cleared before the
                    // UI flips, so the redrawn screen reads logged-out state.
                    // The view's context stays usable even if the fragment has been detached.
                    val context = fragment.binding.root.context
                    BaseRepository.putBoolean(
                        context,
                        "isLoggedIn",
                        false
                    )
                    BaseRepository.remove(
                        context,
                        "login_data"
                    )
                    BaseRepository.remove(
                        context,
                        "user_profile_data"
                    )
                    BaseRepository.remove(
                        context,
                        "wish_list"
                    )
                    // The flag is set before setContent so that the redrawn content already sees
                    // the logged-out state.
                    fragment.profileViewModel.isLoggedOut.value = true
                    fragment.binding.composeView.setContent {
                        ProfileComposeContent(fragment, 0)()
                    }
                }
                else -> {}
            }
        }
    }
}
