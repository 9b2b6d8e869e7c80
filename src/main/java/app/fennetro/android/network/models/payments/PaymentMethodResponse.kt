/*
 * A payment gateway entry: id, titles and an enabled flag that may be null.
 */
package app.fennetro.android.network.models.payments

class PaymentMethodResponse(var id: String? = null, var title: String? = null, var method_title: String? = null, var enabled: Boolean? = null)
