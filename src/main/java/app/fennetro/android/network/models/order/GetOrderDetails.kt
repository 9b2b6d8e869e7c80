/*
 * Request body that names an order by its id, kept as a string.
 */
package app.fennetro.android.network.models.order

class GetOrderDetails(var order_id: String? = null)
