/*
 * A product line given by product and variation ids as strings and a quantity as an integer.
 */
package app.fennetro.android.network.models.order

class ProductItems(var product_id: String = "", var variation_id: String = "", var quantity: Int = 0)
