/*
 * A product id string with a quantity, used for a rewards line.
 */
package app.fennetro.android.network.models.rewards

class LineItemsRewards(var product_id: String = "", var quantity: Int = 0)
