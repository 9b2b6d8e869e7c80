/*
 * Handles the result of an auth-cookie request for the checkout additional-fields screen. On
 * success it stores the cookie as JSON through ApiData and then picks the next checkout screen
 * from ShopHelper.isNetworkOverride, the fragment's scaleFactor and the checkout settings in
 * AppConfig. Every branch of a non-null result hides the progress bar, and a null result changes
 * nothing.
 */
package home

import android.os.Bundle
import android.view.View
import app.fennetro.android.databinding.FragmentAdditionalFieldBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import com.google.gson.Gson
import app.fennetro.helpers.AppConfig
import app.fennetro.android.network.models.login.AuthCookie
import app.fennetro.helpers.ShopHelper

class AuthCookieHandler(
    private val fragment: CheckoutAdditionalFieldsFragment
) : Function1<Resource<AuthCookie>?, Unit> {
    override fun invoke(it: Resource<AuthCookie>?) {
        it?.let {
            when (it) {
                is Resource.Success -> {
                    // The cookie is saved before any screen is added, so the next screen can read
                    // it when it opens.
                    ApiData.getInstance().setAuthCookies(
                        fragment.requireContext(),
                        Gson().toJson(it.value)
                    )
                    // The cast throws ClassCastException if the fragment's binding is any other
                    // type.
                    val progressBar =
                        (fragment.binding as FragmentAdditionalFieldBinding).progressBar
                    if (ShopHelper.isNetworkOverride) {
                        // Only an exact 0f takes this path, which opens PaymentsFragment with
                        // order_status set to "processing".
                        if (fragment.scaleFactor == 0f) {
                            val paymentsFragment = PaymentsFragment()
                            val args = Bundle()
                            args.putString("order_status", "processing")
                            paymentsFragment.arguments = args
                            fragment.addFragment(paymentsFragment)
                            progressBar.visibility = View.GONE
                        } else {
                            val checkoutSettings =
                                AppConfig.defaultData?.theme?.app_settings?.checkout_settings
                            // A null setting anywhere in the chain compares as null == 1, which is
                            // false, so PaymentsFragment opens without arguments.
                            if (checkoutSettings?.show_payment_methods_screen_bool == 1) {
                                fragment.addFragment(PaymentMethodFragment())
                                progressBar.visibility = View.GONE

                            } else {
                                fragment.addFragment(PaymentsFragment())
                                progressBar.visibility = View.GONE

                            }
                        }

                    } else {
                        // With isNetworkOverride false, the shipping-method step comes next and
                        // the payment-screen checks are skipped.
                        fragment.addFragment(ShippingMethodFragment())
                        progressBar.visibility = View.GONE


                    }
                }

                else -> {
                    // Failure and every other non-success state only hide the spinner and stay on
                    // this screen.
                    val progressBar =
                        (fragment.binding as FragmentAdditionalFieldBinding).progressBar
                    progressBar.visibility = View.GONE


                }
            }
        }
    }
}
