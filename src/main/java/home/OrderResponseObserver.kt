/*
 * Handles the reply to an order creation on the payments screen. On success it clears redeemed
 * points, reloads the user profile when the user is logged in, records the order id, and refreshes
 * the dashboard and cart view models. It then reports success or failure, or opens the order's
 * checkout payment URL. The choice depends on the fragment's known order status and on the
 * response's status, paid date, and payment method. Failures and any other result show a generic
 * error toast if the fragment is attached.
 */
package home

import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.order.CreateOrderResponse
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.PostActionViewModel

class OrderResponseObserver(private val fragment: PaymentsFragment) : (Resource<*>?) -> Unit {
    
    override fun invoke(result: Resource<*>?) {
        when (result) {
            is Resource.Success -> {
                // The redeemed points are cleared on every successful order, before any other
                // step runs.
                ShopHelper.redeemedPoints = ""
                
                // Refresh user profile after order
                if (fragment.isLoggedIn) {
                    // The authorization value joins the token type and access token with a space;
                    // the !! throws if the stored profile API URL is missing.
                    val defaultData = ApiData.getInstance().getDefaultData(fragment.requireContext())
                    val loginData = ApiData.getInstance().getLoginData(fragment.requireContext())
                    (fragment.getViewModel() as PostActionViewModel).reloadCoroutine(
                        defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                        loginData?.token_type + " " + loginData?.access_token
                    )
                }
                
                // Get order response from success value
                val orderResponse = result.value as CreateOrderResponse
                // Stored before any branch runs, so it is set even when the status later reports
                // failure; for example, id 1234 becomes "1234".
                fragment.orderId = orderResponse.id.toString()
                (fragment.paymentViewModelLazy.value as DashboardViewModel).refresh()
                fragment.getCartViewModel().refresh()
                
                // A known order status on the fragment overrides the response entirely and reports
                // success.
                if (fragment.orderStatus.isNotEmpty()) {
                    fragment.onPaymentSuccess(true)
                } else {
                    // Branches are tried in order, so a cancelled or failed status wins over a
                    // missing paid date; every loadPaymentUrl call below throws if the order has
                    // no checkout payment URL.
                    when {
                        orderResponse.status == "cancelled" || orderResponse.status == "failed" -> {
                            fragment.onPaymentSuccess(false)
                        }
                        (orderResponse.status == "procesing" || orderResponse.status == "completed" || 
                         orderResponse.status == "processing") -> {
                            fragment.onPaymentSuccess(true)
                        }
                        // Reached only for statuses not matched above. With no paid date, the
                        // payment method decides the next step, and an empty payment method does
                        // nothing at all.
                        orderResponse.date_paid == null || orderResponse.date_paid == "" -> {
                            if (orderResponse.payment_method != "") {
                                // Check if it's bacs, cod, or cheque
                                if ("bacs".equals(orderResponse.payment_method, ignoreCase = true) ||
                                    "cod".equals(orderResponse.payment_method, ignoreCase = true) ||
                                    "cheque".equals(orderResponse.payment_method, ignoreCase = true)) {
                                    // Unlike the poll handler, only the underscore form "on_hold"
                                    // opens the payment URL here; every other status for these
                                    // three methods reports success.
                                    if (orderResponse.status == "on_hold") {
                                        // Load payment URL
                                        fragment.loadPaymentUrl(orderResponse.order_checkout_payment_url!!)
                                    } else {
                                        fragment.onPaymentSuccess(true)
                                    }
                                } else {
                                    // Load payment URL
                                    fragment.loadPaymentUrl(orderResponse.order_checkout_payment_url!!)
                                }
                            }
                        }
                        else -> {
                            // Load payment URL for other cases too
                            fragment.loadPaymentUrl(orderResponse.order_checkout_payment_url!!)
                        }
                    }
                }
            }
            
            is Resource.Failure -> {
                val stErr = fragment.resources.getString(R.string.ams_app_wrong)
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), stErr, Toast.LENGTH_SHORT).show()
                }
            }
            
            else -> {
                val stErr = fragment.resources.getString(R.string.ams_app_wrong)
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), stErr, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
