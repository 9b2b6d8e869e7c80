/*
 * Handles the result of a cart stock check by hiding the progress bar and removing from the stored
 * cart each product the server reports as out of stock. For every returned line item it parses the
 * stock quantity. When that quantity is below one and the status is "outofstock", it finds the
 * first stored cart product with a matching id and asks the fragment to remove it by position. Any
 * non-success result only hides the progress bar.
 */
package home

import android.view.View
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.cart.VerifyCartItemsResponse

class CartStockCheckLambda (
    private val cartFragment: CartFragment) : Function1<Resource<Any?>, Unit>{
    override fun invoke(resource: Resource<Any?>) {
        val progressBar = cartFragment.binding.progressBar
        when (resource) {
            is Resource.Success -> {
                progressBar.visibility = View.GONE
                val context = cartFragment.requireContext()
                // The cast assumes that a Success here carries a VerifyCartItemsResponse; any
                // other payload throws ClassCastException.
                val verifyApiResponse = resource.value as VerifyCartItemsResponse
                val verifyCartItems = verifyApiResponse.line_items
                if (verifyCartItems != null) {
                    for (line_item in verifyCartItems) {
                        var stockQuantity = 0.0
                        // The quantity goes through its string form, so 3 or "3" gives 3.0, while
                        // a null or unparseable value stays 0.0 and counts as below one.
                        if (line_item.stock_quantity != null) stockQuantity = line_item.stock_quantity.toString().toDoubleOrNull() ?: 0.0
                        val stockStatus: String = line_item.stock_status ?: ""

                        // Both conditions must hold: quantity 0 with status "instock" is kept, and
                        // so is "outofstock" with quantity 2.
                        if (stockQuantity < 1.0 && stockStatus == "outofstock") {
                            // Read again for each line, since each removal shifts the stored cart.
                            val cartList = ApiData.getInstance().getCartProducts(context)
                            var productIndex = -1
                            var line = 0
                            while (line < cartList.size) {
                                val singleCartProduct = cartList[line]
                                // Ids are compared as strings, so a numeric id 42 matches a
                                // product_id of "42".
                                if (singleCartProduct.id.toString() == line_item.product_id) {
                                    productIndex = line
                                    break
                                }
                                line++
                            }
                            // productIndex stays -1 when no cart product matches; nothing is removed then.
                            if (productIndex >= 0) cartFragment.removeCartItem(productIndex)
                        }
                    }
                }
            }
            else -> {
                progressBar.visibility = View.GONE
            }
        }
    }
}
