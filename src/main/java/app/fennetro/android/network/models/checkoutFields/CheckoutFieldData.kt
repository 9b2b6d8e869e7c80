/*
 * Groups checkout form fields by section: billing, shipping and additional, with two billing and
 * two shipping variants. Any group may be null.
 */
package app.fennetro.android.network.models.checkoutFields

class CheckoutFieldData(
    var billing_fields: List<CustomCheckoutField>? = null,
    var shipping_fields: List<CustomCheckoutField>? = null,
    var checkout_billing_fields: List<CustomCheckoutField>? = null,
    var checkout_shipping_fields: List<CustomCheckoutField>? = null,
    var checkout_additional_fields: List<CustomCheckoutField>? = null,
)
