/*
 * A click listener that opens one order's payment screen on top of its order details.
 */
package com.appmysite.baselibrary.posts

import android.os.Bundle
import android.view.View
import app.fennetro.android.network.models.order.CreateOrderResponse
import home.OrderDetailsFragment
import home.PaymentsFragment

/** An order's Pay button (kind 5): opens its payment page in PaymentsFragment. */
class IndexedClickListener(private val order: CreateOrderResponse, private val fragment: OrderDetailsFragment, private val kind: Int, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other kind returns at once.
        if (kind != 5) return
        fragment.addFragment(PaymentsFragment().apply {
            // The order id goes as text. from_my_order and hide_bottom_bar are both set true for
            // PaymentsFragment to read.
            arguments = Bundle().apply {
                putBoolean("from_my_order", true)
                putString("payment_url", order.order_checkout_payment_url)
                putString("order_id", order.id.toString())
                putBoolean("hide_bottom_bar", true)
            }
        })
    }
}
