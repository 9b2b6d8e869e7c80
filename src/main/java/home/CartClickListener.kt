/*
 * Handles one click action in the cart fragment, chosen by the kind fixed at construction. It
 * either opens the next screen with the subtotal or clears one kind of discount. Each clearing
 * branch resets the stored value and writes a zero amount, formatted with the store's currency
 * settings, into the matching row. It then calls updateTotals so the shown total follows.
 */
package home

import android.os.Bundle
import android.text.Html
import android.view.View
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.AMSViewUtils

// kind 0 opens the coupon screen, 1 removes the applied coupons, anything else removes the rewards discount
internal class CartClickListener(private val fragment: CartFragment, private val settingsData: SettingsData, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            when (kind) {
                0 -> {
                    addFragment(fragment = ShippingFragment2().apply {
                        arguments = Bundle().apply {
                            // The subtotal is read back from the displayed label text and parsed
                            // with the same settings and currency symbol, so the label must
                            // already hold a price.
                            putDouble(
                                "total_price",
                                ShopHelper.parsePrice(
                                    this@with.binding.tvSubtotalAmount.text.toString(),
                                    settingsData,
                                    AMSViewUtils.asHtmlString2(this@with.defaultData.currency_symbol)
                                )
                            )
                        }
                    }
                    )
                }
                1 -> {
                    cartViewModel.appliedCoupons.clear()
                    // Zeroing discountTotal along with the applied list stops later coupon results
                    // from adding their saving onto the old discount total.
                    cartViewModel.discountTotal.value = 0.0f
                    val price = ShopHelper.formatPrice(
                        "0.0",
                        settingsData,
                        with(AMSViewUtils) { defaultData.currency_symbol.asHtmlString2() }
                    )
                    // The leading minus marks the row as a deduction, and Html.fromHtml renders
                    // any HTML entity in the currency symbol.
                    binding.tvCouponDiscountAmount.text = Html.fromHtml("-$price", Html.FROM_HTML_MODE_COMPACT)
                    updateTotals()
                }
                else -> {
                    // Clearing the redeemed points is part of removing the rewards discount here,
                    // alongside hiding its views.
                    ShopHelper.redeemedPoints = ""
                    with(binding) {
                        ivRewardsCancel.visibility = View.GONE
                        tvRewardsAmount.visibility = View.GONE
                        tvRewardsHeading.visibility = View.GONE
                        val price = ShopHelper.formatPrice(
                            "0.0",
                            settingsData,
                            with(AMSViewUtils) { defaultData.currency_symbol.asHtmlString2() }
                        )
                        tvRewardsAmount.text = Html.fromHtml("-$price", Html.FROM_HTML_MODE_COMPACT)
                        cartViewModel.rewardsText.value = "0"
                        updateTotals()
                    }
                }
            }
        }
    }
}
