/*
 * Handles a tap on a cart row, given the item, a dialog flag, the row position and a points value.
 * With the flag set, it shows a confirmation dialog whose confirm button goes to
 * AlertConfirmListener. Otherwise it starts CartQuantityUpdate in a coroutine. When pointsValue is
 * positive, it also reloads the stored cart, rewrites the subtotal, clears any applied coupon or
 * reward and refreshes the totals. Both paths end with verifyCartItems.
 */
package home

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import app.fennetro.helpers.ShopHelper
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * Implements Function4, so an instance can be passed wherever a (CartProductItem, Boolean, Int,
 * Int) -> Unit callback is expected. currencyCode is used only to parse and format the
 * recalculated subtotals.
 */
class CartItemClickHandler(
    private val fragment: CartFragment,
    private val currencyCode: String
) : Function4<CartProductItem, Boolean, Int, Int, Unit> {

    override fun invoke(item: CartProductItem, isDialog: Boolean, position: Int, pointsValue: Int) {
        if (isDialog) {
            val currentId = item.id
            val ctx = fragment.requireContext()
            val dialogBuilder = AlertDialog.Builder(ctx)
            val dialogLayout = fragment.layoutInflater.inflate(R.layout.ams_layout_app_cupertino_alert_dialog, null)
            val dialogTitle = dialogLayout.findViewById<TextView>(R.id.tv_alertTitle)
            val dialogMessage = dialogLayout.findViewById<TextView>(R.id.tv_alertMessage)
            val confirmButton = dialogLayout.findViewById<Button>(R.id.btn_positive)
            val cancelButton = dialogLayout.findViewById<Button>(R.id.btn_negative)

            val accentColor = fragment.primaryColor
            dialogTitle.setTextColor(accentColor.toArgb())
            dialogMessage.setTextColor(accentColor.toArgb())
            dialogLayout.setBackgroundColor(fragment.cartBackgroundColor.toArgb())
            cancelButton.setTextColor(fragment.secondaryColor.toArgb())
            confirmButton.setTextColor(accentColor.toArgb())

            // Each label comes from a string resource passed through AMSLanguageUtils, and its
            // text reaches the view through a setter object rather than being set here.
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.amsConfirmRemoveFromCartAskTitle),
                HtmlTextSetter(dialogTitle, 2)
            )
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.amsConfirmRemoveFromCartAsk),
                HtmlTextSetter(dialogMessage, 3)
            )
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.amsOK),
                ButtonTextSetter(confirmButton, 0)
            )
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.amscancel),
                ButtonTextSetter(cancelButton, 1)
            )

            dialogBuilder.setView(dialogLayout)
            // The dialog cannot be cancelled, so the back key and taps outside it do not close it.
            dialogBuilder.setCancelable(false)
            val alertDialog = dialogBuilder.create()
            alertDialog.show()

            // The buttons belong to the custom layout, not to the builder's button slots, so they
            // can be wired after show(). The confirm listener gets the position and the item id
            // read before the dialog opened.
            confirmButton.setOnClickListener(AlertConfirmListener(fragment, position, alertDialog, currentId))
            cancelButton.setOnClickListener(DialogDismissListener(alertDialog, 1))
        } else {
            // launch returns at once, so the code below does not wait for the quantity update. It
            // reads the cart labels as they are now.
            fragment.lifecycleScope.launch(block = CartQuantityUpdate(fragment, item, pointsValue))

            // An empty label counts as 0.0. Otherwise the minus sign is stripped before parsing,
            // so "-5.00" reaches parsePrice as "5.00"; the rewards label below is read the same
            // way.
            val currentCoupon = if ((fragment.getBinding() as FragmentCartBinding).tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                ShopHelper.parsePrice(
                    (fragment.getBinding() as FragmentCartBinding).tvCouponDiscountAmount.text.toString().replace("-", ""),
                    fragment.settingsData,
                    AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                )
            } else {
                0.0
            }

            val currentPoints = if ((fragment.getBinding() as FragmentCartBinding).tvRewardsAmount.text.toString().isNotEmpty()) {
                ShopHelper.parsePrice(
                    (fragment.getBinding() as FragmentCartBinding).tvRewardsAmount.text.toString().replace("-", ""),
                    fragment.settingsData,
                    AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                )
            } else {
                0.0
            }

            if (pointsValue > 0) {
                // This reads the list before it is replaced, so position must be a valid index
                // into the current cartProducts or the call throws.
                val unitPoints = fragment.cartProducts[position].points
                val pointsList = ApiData.getInstance().getCartProducts(fragment.requireContext())
                fragment.cartProducts = pointsList
                // Subtotal from the regular (old) prices
                val newPointsTotal = pointsList.map { item ->
                    BigDecimal(ShopHelper.parsePrice(item.oldPrice, fragment.settingsData, currencyCode).toString()).multiply(BigDecimal(item.quantity))
                }.fold(BigDecimal.valueOf(0)) { acc, val1 -> acc.add(val1) }

                // Subtotal from the current prices
                val couponPointsList = fragment.cartProducts
                // Each parsed Double goes through its string form into BigDecimal before
                // multiplying and summing. For example, 10.0 x 2 plus 5.5 x 1 gives 25.5.
                val newCouponPoints = couponPointsList.map { item ->
                    BigDecimal(ShopHelper.parsePrice(item.price, fragment.settingsData, currencyCode).toString()).multiply(BigDecimal(item.quantity))
                }.fold(BigDecimal.valueOf(0)) { acc, val1 -> acc.add(val1) }

                val oldPrice = ShopHelper.formatPrice(newPointsTotal.toPlainString().toString(), fragment.settingsData, currencyCode)
                val newPrice = ShopHelper.formatPrice(newCouponPoints.toPlainString().toString(), fragment.settingsData, currencyCode)

                // The current-price subtotal is shown when it is positive. A zero sum, as with an
                // empty list, falls back to the regular-price subtotal.
                if (newCouponPoints.toDouble() > 0.0) {
                    (fragment.getBinding() as FragmentCartBinding).tvSubtotalAmount.setText(newPrice)
                } else {
                    (fragment.getBinding() as FragmentCartBinding).tvSubtotalAmount.setText(oldPrice)
                }

                // When either discount is showing, the applied-coupon list is hidden and both
                // cancel icons are clicked in code to drop the discounts after the cart changed.
                if (currentCoupon > 0.0 || currentPoints > 0.0) {
                    (fragment.getBinding() as FragmentCartBinding).rvAppliedCoupons.setVisibility(View.GONE)
                    (fragment.getBinding() as FragmentCartBinding).ivCouponDiscount.performClick()
                    (fragment.getBinding() as FragmentCartBinding).ivRewardsCancel.performClick()
                }
                fragment.getCartViewModel().refreshCart(fragment.requireContext())
                fragment.updateTotals()
            }
        }
        // This runs on both paths. In the dialog path it runs right after show(), before the user
        // answers.
        fragment.verifyCartItems()
    }
}
