/*
 * Reacts to a login result on the login fragment. On success it stores the login data, then lets
 * the login through only if account registration is allowed: for service 5 that comes from a
 * WooCommerce account setting, and otherwise from the ams_users_can_register flag. When
 * registration is not allowed, the progress bar is hidden and a translated notice is shown. On
 * failure a translated error message is shown and the progress bar is hidden; a null result or any
 * other state does nothing.
 */
package home

import app.fennetro.android.R
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.login.LoginData
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSMessageUtils

class LoginResultHandler(private val fragment: LoginFragment) : Function1<Resource<*>?, Unit> {
    override fun invoke(it: Resource<*>?) {
            if (it != null) {
                if (it is Resource.Success){
                    // Stored before the registration check, so the fragment keeps the login data
                    // even when the login is then refused.
                    fragment.loginData = it.value as LoginData
                    var hasWoocommerceRegistrationEnabled = false

// Check if service is 5
                    if (fragment.defaultData.service == 5) {
                        // Proceed only if account_settings is not null
                        fragment.defaultData.account_settings?.let { settings ->
                            // Check if account_settings is not empty
                            if (settings.isNotEmpty()) {
                                // Check if any AccountSetting has id == "woocommerce_enable_myaccount_registration" and value == "yes"
                                hasWoocommerceRegistrationEnabled = settings.any {
                                    // Stays false when account_settings is null or empty, or when
                                    // no entry matches both the id and "yes", which leads to the
                                    // refusal dialog below.
                                    it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes"
                                }
                            }
                        }

                        if (hasWoocommerceRegistrationEnabled) {
                            LoginFragment.handleLoginSuccess(fragment, it.value as LoginData)
                        } else {

                            fragment.binding.progressBar.gone()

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

                    } else {
                        // If service is not 5, check fragment.defaultData.ams_users_can_register
                        if (fragment.defaultData.ams_users_can_register) {
                            // Same success handler as the service-5 path; only the source of the
                            // registration permission differs.
                            LoginFragment.handleLoginSuccess(fragment, it.value as LoginData)
                        } else {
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
                    }
                }
                else if (it is Resource.Failure) {
                    // Falls back to the generic error string when the error body or its message is
                    // null.
                    val errorMessage = it.errorBody?.message ?: fragment.getString(R.string.generic_error)



                    // Unlike the refusal path, this uses downloadLanguageModel rather than the
                    // static variant, with the server or fallback message as its input.
                    AMSLanguageUtils.downloadLanguageModel(
                        errorMessage  // English value
                    ) { languageTextVM ->  // languageTextVM is a String (translated result)
                        AMSMessageUtils.showMessageError(
                            fragment.activity,
                        languageTextVM)
                    }


                    fragment.binding.progressBar.gone()
                }
            }
    }
}
