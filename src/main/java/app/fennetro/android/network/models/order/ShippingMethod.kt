/*
 * A shipping option with cost, title, method id and id, all nullable strings.
 */
package app.fennetro.android.network.models.order

class ShippingMethod(var cost: String? = null, var title: String? = null, var method_id: String? = null, var id: String? = null)
