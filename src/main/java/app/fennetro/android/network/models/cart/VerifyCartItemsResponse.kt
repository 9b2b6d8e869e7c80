/*
 * The reply to a cart check: per-product stock quantity and status, and a subtotal string.
 */
package app.fennetro.android.network.models.cart

class VerifyCartItemsResponse(var line_items: List<LineItem>? = null, var subtotal: String? = null) {
    class LineItem(var product_id: String? = null, var stock_quantity: Any? = null, var stock_status: String? = null)
}
