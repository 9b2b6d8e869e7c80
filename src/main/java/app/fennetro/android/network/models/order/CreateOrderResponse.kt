/*
 * A created order as the store returns it: its id, status, payment details and payment URL, totals
 * kept as strings, the ordered line items, and the billing and shipping addresses from the profile
 * models. Billing and shipping are read-only properties, while every other field is a var.
 */
package app.fennetro.android.network.models.order

import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping

class CreateOrderResponse(
    var id: Long = 0,
    var status: String? = null,
    var payment_method: String? = null,
    var payment_method_title: String? = null,
    var date_created: String? = null,
    var date_paid: String? = null,
    var order_checkout_payment_url: String? = null,
    var customer_note: String? = null,
    var download_url: String? = null,
    var currency_symbol: String? = null,
    var total: String? = null,
    var shipping_total: String? = null,
    var total_tax: String? = null,
    var discount_total: String? = null,
    var line_items: ArrayList<LineItem>? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
)
