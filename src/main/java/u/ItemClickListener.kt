/*
 * Handles taps on a line-item row. It calls adapter.onProductClick with item.product_id only when
 * ShopHelper.isReviewAllowedWithoutVerification(settings) returns true.
 */
package u

import android.view.View
import app.fennetro.android.network.models.order.LineItem
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.helpers.ShopHelper

internal class ItemClickListener(private val settings: SettingsData?, private val adapter: LineItemsAdapter, private val item: LineItem, private val type : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // LineItemsAdapter passes 0 for the review view and 1 for the product view; both branches
        // run the same check and the same call.
        when(type) {
            0 -> {
                if (ShopHelper.isReviewAllowedWithoutVerification(settings)) {
                    adapter.onProductClick(item.product_id)
                }
            }
            else ->{
                if (ShopHelper.isReviewAllowedWithoutVerification(settings)) {
                    adapter.onProductClick(item.product_id)
                }
            }
        }

    }
}
