/*
 * Handles each poll of an order's status on the payments screen and decides whether the payment
 * succeeded, failed, or needs another wait. If the fragment already has an order status, it
 * refreshes both view models and reports success. Otherwise it turns the JSON reply, whether an
 * object or an array, into one CreateOrderResponse and branches on its status and payment method.
 * Undecided cases start the fragment's redirectTimer, if one exists, instead of finishing.
 * Failures and any other result only show a generic error toast, and only while the fragment is
 * attached.
 */
package home

import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.order.CreateOrderResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.fennetro.posts.DashboardViewModel

class OrderPollObserver(private val fragment: PaymentsFragment) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        when (result) {
                is Resource.Success -> {
                    if (fragment.orderStatus.isNotEmpty()) {
                        // Order status already known: refresh state and finish the success flow
                        (fragment.paymentViewModelLazy.value as DashboardViewModel).refresh()
                        fragment.getCartViewModel().refresh()
                        
                        fragment.onPaymentSuccess(true)
                    } else {
                        // Try to parse as CreateOrderResponse first
                        val json = result.value as JsonElement
                        // Declared without a value so that each branch below must assign it; any
                        // JSON shape that is neither an object nor an array yields a
                        // default-constructed response.
                        val orderResponse: CreateOrderResponse
                        
                        if (json is JsonObject)
                        {
                            // Try to parse as single object
                            orderResponse = Gson().fromJson(json.toString(), CreateOrderResponse::class.java)
                        }
                        else if (json is JsonArray)
                        {
                            // Try to parse as array
                            val orderList = if (json.toString().isNotEmpty()) Gson().fromJson<List<CreateOrderResponse>>(json.toString(), object : TypeToken<List<CreateOrderResponse>>() {}.type) else listOf<CreateOrderResponse>()
                            // An empty array falls back to a default-constructed response, so only
                            // the first order in a list is ever checked.
                            orderResponse = orderList.firstOrNull() ?: CreateOrderResponse()
                        }
                        else
                        {
                            orderResponse = CreateOrderResponse()
                        }

                        when {
                            // Status strings are compared exactly and case-sensitively, so for
                            // example "Cancelled" does not match here.
                            orderResponse.status == "cancelled" || orderResponse.status == "failed" -> {
                                fragment.onPaymentSuccess(false)
                            }
                            // Both the spellings "procesing" and "processing" count as success, as
                            // does "completed".
                            orderResponse.status == "procesing" || orderResponse.status == "completed" || 
                            orderResponse.status == "processing" -> {
                                fragment.onPaymentSuccess(true)
                            }
                            else -> {
                                // Check payment method
                                if (orderResponse.payment_method != "") {
                                    // For these three methods, compared ignoring case, an on-hold
                                    // status written with either an underscore or a hyphen counts
                                    // as success; any other status keeps waiting through the
                                    // timer.
                                    if ("bacs".equals(orderResponse.payment_method, ignoreCase = true) || 
                                        "cod".equals(orderResponse.payment_method, ignoreCase = true) || 
                                        "cheque".equals(orderResponse.payment_method, ignoreCase = true)) {
                                        if (orderResponse.status == "on_hold" || orderResponse.status == "on-hold") {
                                            fragment.onPaymentSuccess(true)
                                        } else {
                                            // redirectTimer may be null; in that case nothing
                                            // happens and this poll ends without a decision.
                                            fragment.redirectTimer?.start()
                                        }
                                    } else {
                                        fragment.redirectTimer?.start()
                                    }
                                } else if (orderResponse.date_paid != null || orderResponse.date_paid != "") {
                                    // No payment method: redirect unless the payment date is empty
                                    fragment.redirectTimer?.start()
                                }
                            }
                        }
                    }
                }
                is Resource.Failure -> {
                    val stErr = fragment.resources.getString(R.string.ams_app_wrong)
                    if (fragment.isAdded) {
                        // The toast is shown only while the fragment is attached, because
                        // requireContext throws otherwise.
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
