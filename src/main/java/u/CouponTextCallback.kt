/*
 * Shows a coupon line as the translated label and a colon in light grey, followed by the coupon
 * code in green, once the translation arrives.
 */
package u

import android.text.Html
import app.fennetro.android.network.models.cart.CouponModelElement

class CouponTextCallback(
    private val holder: CouponViewHolder,
    private val item: CouponModelElement
) : (String) -> Unit {

    override fun invoke(couponTranslated: String) {
        holder.couponText.text = Html.fromHtml(
            "<font color=#e4e4e4>" + couponTranslated + ":" + "</font> " + "<font color=#58d16c>" + item.code + "</font>",
            Html.FROM_HTML_MODE_COMPACT
        )
    }
}
