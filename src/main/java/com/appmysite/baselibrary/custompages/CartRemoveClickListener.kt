/*
 * A click listener for one cart row that forwards the tap to the adapter's quantity callback.
 */
package com.appmysite.baselibrary.custompages

import android.view.View
import app.fennetro.android.network.models.cart.CartProductItem
import u.CartAdapter

/** Cart row remove tap (kind 2): asks the cart to confirm the removal. */
class CartRemoveClickListener(private val adapter: CartAdapter, private val item: CartProductItem, private val position: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other kinds do nothing. Kind 2 passes the item, true, the row position and 0.
        if (kind == 2) adapter.quantityCallback.invoke(item, true, position, 0)
    }
}
