/*
 * Holds one cart line. Its display fields are name, prices, image and rating; quantity, variation
 * and attribute fields record what was chosen; and value keeps the product data.
 */
package app.fennetro.android.network.models.cart

import app.fennetro.android.network.models.asyncDashboard.Value

/** One product line of the stored cart. */
class CartProductItem {
    @JvmField var id = 0L
    @JvmField var name = ""
    @JvmField var price = ""
    @JvmField var oldPrice = ""
    @JvmField var imageUrl = ""
    @JvmField var averageRating = "0"
    @JvmField var ratingCount = 0
    /**
     * The quantity is kept as a string that starts at one, unlike ratingCount, which is an
     * integer.
     */
    var quantity = "1"
    var variationId: String? = null
    var attributes = ""
    var selectedAttributes: List<SelectedAttribute> = emptyList()
    var points = 0.0
    var stockStatus: String? = null
    var onSale = false
    var value: Value? = null
    var originalProduct: Value? = null

    fun getId() = id
    fun getName() = name
    fun getPrice() = price
    fun getOldPrice() = oldPrice
    fun getImageUrl() = imageUrl
    fun getAverageRating() = averageRating
    fun getRatingCount() = ratingCount

    class SelectedAttribute(var slug: String? = null, var option: String? = null)
}
