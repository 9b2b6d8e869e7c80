/*
 * Reacts to the auth-cookie result after a login. It hides the progress bar and stores the cookies
 * as JSON when the result succeeded. Then, if the login started from the launch screen, it
 * restarts the app at HomeActivity. Otherwise it sets the shared login state to true, resumes any
 * pending bookmark action, and tells HomeActivity that login is complete. Both branches run
 * whether or not the result succeeded.
 */
package home

import android.content.Intent
import android.view.View
import app.fennetro.android.databinding.FragmentLoginBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.HomeActivity
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

// CheckoutFragment
class LoginObserver(private val fragment: CheckoutFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        SentryLogcatAdapter.e(
            "BookMarkReSync",
            "LoginFragment: authCookies observer triggered - isFromLaunchScreen: " + fragment.isFromLaunchScreen
        )
        (fragment.getBinding() as FragmentLoginBinding).progressBar.visibility =
            View.GONE

        if (resource is Resource.Success) {
            ApiData.getInstance().setAuthCookies(
                fragment.requireContext(),
                Gson().toJson(resource.value)
            )
        }

        if (fragment.isFromLaunchScreen)
        {
            val activity = fragment.requireActivity()
            // The clear-task flags replace the whole back stack with HomeActivity, and finish
            // closes the current activity.
            val homeIntent = Intent(activity, HomeActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(homeIntent)
            activity.finish()
        }
        else
        {
            fragment.sharedViewModel.loginState.value = true

            // Call the completion handler if we have a pending bookmark action
            if (fragment.pendingBookmarkId != null && fragment.pendingAction != null) {
                SentryLogcatAdapter.e(
                    "BookMarkReSync",
                    "LoginFragment: Calling bookmark completion handler for ${fragment.pendingBookmarkId} (action: ${fragment.pendingAction})"
                )
                fragment.bookmarkHandler?.invoke(
                    fragment.pendingBookmarkId!!,
                    fragment.pendingAction!!
                )
            }

            // Notify HomeActivity that the user has logged in
            (fragment.requireActivity() as HomeActivity).onLoginComplete(fragment)
        }
    }
}
