/*
 * Handles taps on a cart row's plus and minus buttons. It reads the current count from the row's
 * quantity text, applies the product's limits and saves the new count through ApiData. Only after
 * a successful save does it update the text, rebuild the price with CartAdapter.bindPrice, and
 * notify quantityCallback with the item, false, the bound position and the new count. Decreasing
 * from 1 removes the item by clicking the row's remove button instead.
 */
package u

import android.view.View
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem

class CartQuantityClickListener(
    private val item: CartProductItem,
    private val holder: CartItemViewHolder,
    private val adapter: CartAdapter,
    private val position: Int,
    private val actionType: Int // 0 = increase, 1 = decrease
) : View.OnClickListener {

    override fun onClick(view: View) {
        val holder = holder
        val adapter = adapter
        val item = item
        val position = position
        
        when (actionType) {
            0 -> {
                val originalProduct = item.originalProduct
                val countTextView = holder.quantity
                val quantityCallback = adapter.quantityCallback
                val context = adapter.context
                
                if (originalProduct != null) {
                    // Products sold individually ignore the plus button. When originalProduct is
                    // null, every limit check is skipped and the count always goes up.
                    if (!originalProduct.sold_individually) {
                        var currentQty = countTextView.text.toString().toInt()
                        val value = item.value
                        val manageStock = value?.manage_stock
                        
                        // With stock managed, the count rises only while it is below
                        // stock_quantity. For example, 4 with stock 5 becomes 5, and a further tap
                        // does nothing. A null stock_quantity maps to -1 and blocks the increase.
                        if (manageStock is Boolean && manageStock) {
                            val stockQty = value?.stock_quantity ?: -1
                            if (stockQty != -1 && currentQty < stockQty) {
                                currentQty++
                                val updated = ApiData.getInstance().setCartQuantityWithId(context, item.id, currentQty.toString())
                                if (updated) {
                                    countTextView.text = currentQty.toString()
                                    adapter.bindPrice(item, holder)
                                    quantityCallback.invoke(item, false, position, currentQty)
                                }
                            }
                        } else {
                            currentQty++
                            val updated = ApiData.getInstance().setCartQuantityWithId(context, item.id, currentQty.toString())
                            if (updated) {
                                countTextView.text = currentQty.toString()
                                adapter.bindPrice(item, holder)
                                quantityCallback.invoke(item, false, position, currentQty)
                            }
                        }
                    }
                } else {
                    val newQty = countTextView.text.toString().toInt() + 1
                    val updated = ApiData.getInstance().setCartQuantityWithId(context, item.id, newQty.toString())
                    if (updated) {
                        countTextView.text = newQty.toString()
                        adapter.bindPrice(item, holder)
                        quantityCallback.invoke(item, false, position, newQty)
                    }
                }
            }
            else -> {
                val originalProduct = item.originalProduct
                val removeButton = holder.remove
                val countTextView = holder.quantity
                val quantityCallback = adapter.quantityCallback
                val context = adapter.context
                
                if (originalProduct != null) {
                    // The minus button does nothing for products sold individually.
                    if (!originalProduct.sold_individually) {
                        // Counts above 1 go down by one. At 1 the tap is handed to the remove
                        // button, so removal runs through that button's listener rather than
                        // saving a quantity of 0.
                        if (countTextView.text.toString().toInt() > 1) {
                            val newQty = countTextView.text.toString().toInt() - 1
                            val updated = ApiData.getInstance().setCartQuantityWithId(context, item.id, newQty.toString())
                            if (updated) {
                                countTextView.text = newQty.toString()
                                adapter.bindPrice(item, holder)
                                quantityCallback.invoke(item, false, position, newQty)
                            }
                        } else {
                            removeButton.performClick()
                        }
                    }
                } else {
                    // The same rule applies when originalProduct is null: decrease above 1,
                    // otherwise remove.
                    if (countTextView.text.toString().toInt() > 1) {
                        val newQty = countTextView.text.toString().toInt() - 1
                        val updated = ApiData.getInstance().setCartQuantityWithId(context, item.id, newQty.toString())
                        if (updated) {
                            countTextView.text = newQty.toString()
                            adapter.bindPrice(item, holder)
                            quantityCallback.invoke(item, false, position, newQty)
                        }
                    } else {
                        removeButton.performClick()
                    }
                }
            }
        }
    }
}
