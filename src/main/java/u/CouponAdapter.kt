/*
 * Binds each applied coupon to a row built from layout_coupon_details. Each row shows the code, a
 * "Total:" line with the saved amount formatted as a price, an HTML "Code: ..." label and theme
 * colours, and its remove icon reports the coupon to listener. The three lateinit properties must
 * be assigned before the RecyclerView asks for a count or binds a row; reading one that is unset
 * throws UninitializedPropertyAccessException. onCreateViewHolder produces the CouponViewHolder
 * that onBindViewHolder casts back.
 */
package u

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import lambdas.DispatchFunction2

class CouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter keeps no copy, so changes
     * need a notify call to redraw.
     */
    lateinit var coupons: ArrayList<CouponModelElement>
    /**
     * Called with the bound coupon and true when its remove icon is tapped.
     */
    lateinit var listener: DispatchFunction2
    /**
     * Used for string resources and for looking up settings and default data on every bind.
     */
    lateinit var context : Context

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast holds because onCreateViewHolder is the only source of holders for this
        // adapter.
        val viewHolder = holder as CouponViewHolder
        val couponAppliedData = coupons[position]

        // Settings are looked up on each bind; the !! below throws NullPointerException if they
        // are null.
        val tempSettings = ApiData.getInstance().getSettingsData(context)
        val tempDefaultData = ApiData.getInstance().getDefaultData(context)


        val couponCode = couponAppliedData.code
        viewHolder.codeView.text = couponCode


        var totalText = context.resources.getString(R.string.total)

        // The saved amount goes through toString, so a youSaved of 5.0 reaches formatPrice as
        // "5.0". The currency symbol is converted with asHtmlString2 first.
        totalText += ": " + ShopHelper.formatPrice(couponAppliedData.youSaved.toString(), tempSettings!!, AMSViewUtils.asHtmlString2(tempDefaultData.currency_symbol))

        viewHolder.totalView.text = totalText


        // The label colours are fixed hex values, not theme colours. A code of SAVE10 renders as
        // "Code: SAVE10" in two colours.
        val couponHtmlCode = Html.fromHtml("<font color=#e4e4e4>" + "Code" + ":" + "</font>" + " " + "<font color=#58d16c>" + couponAppliedData.code + "</font>",
                Html.FROM_HTML_MODE_COMPACT)
        viewHolder.codeHtmlView.text = couponHtmlCode

        // Passes the literal label "Code" with a callback that holds this holder and coupon.
        AMSLanguageUtils.downloadLanguageStaticModel("Code", CouponTextCallback(viewHolder,couponAppliedData));



        // Sends the coupon and true (remove) to the cart.
        val eventListener = View.OnClickListener { v ->
            listener.invoke(couponAppliedData, true)
        }
        viewHolder.removeView.setOnClickListener(eventListener)

        // Colours are read from AMSThemeColorUtils on every bind, so each rebind picks up the
        // current values.
        val primary_color = AMSThemeColorUtils.cartPrimaryColor
        val imageArrowColor =  AMSThemeColorUtils.cartImageArrowColor
        val secondaryColor = AMSThemeColorUtils.orderSecondaryColor
        val cartTileColor =   AMSThemeColorUtils.cartTileBackColor

        viewHolder.codeView.setTextColor(primary_color.toArgb())
        viewHolder.totalView.setTextColor(primary_color.toArgb())
        viewHolder.labelView.setTextColor(secondaryColor.toArgb())
        // Tints the remove icon rather than setting a text colour.
        viewHolder.removeView.setColorFilter(imageArrowColor.toArgb())
        viewHolder.rowView.setBackgroundColor(cartTileColor.toArgb())

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.layout_coupon_details, viewGroup, false)

        return CouponViewHolder(
            view
        )
    }

}
