/*
 * One ordered product with its quantity, its subtotal and total as strings, an optional image, a
 * thumbnail string and metadata pairs of display key and display value.
 */
package app.fennetro.android.network.models.order

import app.fennetro.android.network.models.asyncDashboard.Image

class LineItem(
    var product_id: Long = 0,
    var name: String = "",
    var parent_name: String? = null,
    var quantity: Int = 0,
    var subtotal: String = "",
    var total: String = "",
    var image: Image? = null,
    var ams_order_thumbnail: String = "",
    var meta_data: List<MetaData>? = null,
) {
    class MetaData(var display_key: String = "", var display_value: String = "")
}
