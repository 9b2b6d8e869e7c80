/*
 * A shipping method entry with id, title and method id, and with cost and tax as nullable strings.
 */
package app.fennetro.android.network.models.shipping

class ShippingMethodResponse(
    var id: String? = null,
    var title: String? = null,
    var method_id: String? = null,
    var cost: String? = null,
    var tax: String? = null,
)
