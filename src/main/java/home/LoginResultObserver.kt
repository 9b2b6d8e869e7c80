/*
 * Observes the login result for CheckoutFragment. On success it stores the LoginData on the
 * fragment, sets isLoggedIn in shared preferences, saves the data as JSON through ApiData and only
 * then calls navigateNext. On failure, service 6 shows an OTP error in the login view. Other
 * services pass the message to AMSLanguageUtils.downloadLanguageModel and may show a transitional
 * utility error. The progress bar is hidden after both failure kinds.
 */
package home

import android.content.Context
import android.view.View
import androidx.core.content.edit
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.login.LoginData
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class LoginResultObserver(private val fragment: CheckoutFragment) : (Resource<Any>?) -> Unit {
    override fun invoke(result: Resource<Any>?) {
        fragment.binding.run {
            result?.let {
                when (it) {
                    is Resource.Success -> {
                        SentryLogcatAdapter.e("BookMarkReSync","LoginFragment: userLogin success - bookmarkItemId: ${fragment.bookmarkItemId}, bookmarkAction: ${fragment.bookmarkAction}")
                        // The cast expects LoginData; any other success payload throws
                        // ClassCastException.
                        fragment.loginData = it.value as LoginData
                        fragment.requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                        ).edit {
                            putBoolean("isLoggedIn", true)
                        }
                        // Gson serializes the object just stored on the fragment, so ApiData and
                        // the fragment hold the same login data.
                        ApiData.getInstance().setLoginData(
                            fragment.requireContext(),
                            Gson().toJson(fragment.loginData)
                        )
                        fragment.navigateNext()
                    }

                    is Resource.Failure -> {
                        if (fragment.defaultData.service == 6) {
                            // The server message is preferred; without one, a fixed OTP message is
                            // shown.
                            fragment.binding.amsLoginView.displayInvalidOTPError(
                                it.errorBody?.message ?: "OTP is invalid or has expired"
                            )
                        } else {
                            // The callback shows the utility error only when code is not "-1", and
                            // it always shows the fixed invalid username/password string, not the
                            // server message passed in.
                            AMSLanguageUtils.downloadLanguageModel(
                                it.errorBody?.message
                                    ?: fragment.getString(R.string.invalid_username_password),
                                { code ->
                                    // Show error in utility layout
                                    if (code != "-1") {
                                        // 2 - error type with transitional message
                                        fragment.utilityActions?.onShowUtilityWithTransition(
                                            2,
                                            "Failed",
                                            fragment.getString(R.string.invalid_username_password)
                                        )
                                    }
                                }
                            )
                        }
                        // Hidden for both failure kinds; success leaves the progress bar as it is.
                        fragment.binding.progressBar.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }
    }
}
