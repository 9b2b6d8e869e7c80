/*
 * Writes a translated string into a cart row: type 0 or 1 sets the product name, and any other
 * type sets the attributes text.
 */
package u

class CartItemTextCallback(
    private val holder: CartItemViewHolder,
    private val type: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        val holder = holder
        when (type) {
            0, 1 -> {
                val nameTextView = holder.name
                nameTextView.text = value
            }
            else -> {
                val attributesTextView = holder.attributes
                attributesTextView.text = value
            }
        }
    }
}
