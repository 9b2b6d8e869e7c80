/*
 * Handles the result of checking a user's email on the login fragment and tells the login view
 * what to do next. For a success with an empty user_login, service 6 reports false. Service 5
 * reports true only if a WooCommerce registration setting is "yes", and other services report true
 * only if ams_users_can_register is set; when registration is refused, a translated notice is
 * shown instead. A non-empty user_login reports false. Service 6 then also shows a translated OTP
 * snackbar, and any non-success result triggers the view's error display.
 */
package home

import app.fennetro.android.R
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.login.VerifyUserData
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSMessageUtils

class VerifyUserResultHandler(private val fragment: LoginFragment) : Function1<Resource<*>?, Unit> {
    override fun invoke(it: Resource<*>?) {
        // A null result does nothing; any other result hides the progress bar before either branch
        // runs.
        it?.let { result ->

            fragment.binding.progressBar.gone()
            when (result) {
                is Resource.Success -> {
                    // The response is of type VerifyUserData
                    val response = result.value as VerifyUserData  // Cast the value to VerifyUserData

                    // An empty or null user_login is the only case in which onEmailVerified(true)
                    // can be reached.
                    if (response.user_login.isNullOrEmpty()) {
                        if (fragment.defaultData.service == 6) {
                            fragment.binding.amsLoginView.onEmailVerified(false)
                        } else {

                            if (fragment.defaultData.service == 5) {
                                val accountSettings = fragment.defaultData.account_settings
                                // Null when account_settings is null; the == true check below
                                // treats that null like a missing or non-"yes" entry.
                                val isAccountRegistrationEnabled = accountSettings?.any {
                                    it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes"
                                }

                                if (isAccountRegistrationEnabled == true) {
                                    // Registration is enabled in the account settings
                                    fragment.binding.amsLoginView.onEmailVerified(true)
                                } else {
                                    // Registration is disabled in the account settings
                                    fragment.binding.progressBar.gone()

                                    AMSLanguageUtils.downloadLanguageStaticModel(
                                        fragment.getString(R.string.user_registration_not_enabled)  // English value
                                    ) { languageTextVM ->
                                        AMSMessageUtils.showSimpleOkDialog(
                                            fragment.activity,
                                            languageTextVM  // Translated value inserted in the dialog
                                        )
                                    }
                                }
                            } else if (fragment.defaultData.ams_users_can_register) {
                                // Registration is allowed for this service
                                fragment.binding.amsLoginView.onEmailVerified(true)
                            } else {
                                fragment.binding.progressBar.gone()
                                // Registration is not allowed for this service

                                // Wrap the error message in the AMS translation logic
                                AMSLanguageUtils.downloadLanguageStaticModel(
                                    fragment.getString(R.string.user_registration_not_enabled)  // English value
                                ) { languageTextVM ->
                                    AMSMessageUtils.showSimpleOkDialog(
                                        fragment.activity,
                                        languageTextVM  // Translated value inserted in the dialog
                                    )
                                }
                            }
                        }
                    } else {
                        // A non-empty user_login reaches here for every service, including 5 and
                        // 6.
                        fragment.binding.amsLoginView.onEmailVerified(false)
                    }
                    // Runs after the branch above for every successful service-6 result, whatever
                    // user_login held, so the OTP snackbar always follows onEmailVerified(false).
                    if (fragment.defaultData.service == 6) {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            "OTP sent successfully"  // English text
                        ) { languageTextVM ->
                            AMSMessageUtils.showSimpleSnackbar(
                                fragment.activity,
                                languageTextVM
                            )
                        }
                    }

                }
                else -> {
                    // Covers every non-null result that is not a Success.
                    fragment.binding.amsLoginView.onErrorDisplay()
                }
            }

        }
    }
}
