/*
 * Reacts to a forgot-password result by hiding the progress bar and, on success, passing the
 * server message to AMSLanguageUtils.downloadLanguageModel with a ToastShower and closing the
 * screen. On failure it passes the general error string the same way but keeps the screen open. A
 * null result does nothing, and other states only hide the progress bar.
 */
package home

import android.view.View
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentForgotPasswordComposeBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.forgotPassword.ForgotPasswordData
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils

/**
 * Result observer for forgot password API call.
 */
class ForgotPasswordResultObserver(
    private val fragment: ToastFragmentHost
) : (Resource<*>?) -> Unit {
    override fun invoke(it: Resource<*>?) {
        it?.let {
            (fragment.getBinding() as FragmentForgotPasswordComposeBinding).progressBar.visibility = View.GONE
            when (it) {
                is Resource.Success -> {
                    AMSLanguageUtils.downloadLanguageModel(
                        (it.value as ForgotPasswordData).message,
                        ToastShower(fragment, 0)
                    )
                    // HomeActivity removes this fragment directly; any other host activity is sent
                    // a back press instead.
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    } else {
                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
                is Resource.Failure -> {
                    val generalError = fragment.getString(R.string.general_error)
                    AMSLanguageUtils.downloadLanguageModel(
                        generalError,
                        ToastShower(fragment, 1)
                    )
                }
                else -> {}
            }
        }
    }
}
