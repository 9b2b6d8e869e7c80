/*
 * Renders order line items from layout_item_product. Each row gets a price, a name, a joined
 * attribute line, a quantity and an image, with theme colours and optional dynamic fonts. Name and
 * attribute text are first set as-is, then handed to AMSLanguageUtils with a TextSetCallback that
 * rewrites the same holder views. Clicks on the review and product views go through
 * ItemClickListener, which calls back into onProductClick. The separator and review views are
 * shown or hidden by showSeparator, the row position and the review-rating setting.
 */
package u

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.order.LineItem
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import io.sentry.android.core.SentryLogcatAdapter

internal class LineItemsAdapter(private val items: ArrayList<LineItem>,
                                val context: Context,
                                private val currencySymbol: String,
                                private val showSeparator: Boolean,
                                val onProductClick : (Any) -> Unit ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both colours are captured once in init, so theme changes after construction do not reach an
     * existing adapter.
     */
    val primaryColor: Color
    val secondaryColor: Color


    override fun getItemCount(): Int {
        return items.size;
    }


    init {

        primaryColor = AMSThemeColorUtils.orderPrimaryColor
        secondaryColor = AMSThemeColorUtils.orderSecondary2Color
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.layout_item_product, parent, false)

        return LineItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderItemViewHolder = holder as LineItemViewHolder

        orderItemViewHolder.metaView.setTextColor(secondaryColor.toArgb())
        orderItemViewHolder.nameView.setTextColor(primaryColor.toArgb())
        orderItemViewHolder.priceView.setTextColor(primaryColor.toArgb())

        val lineItem = items[position]

        // Fonts are applied only when dynamic fonts are on and the matching typeface is non-null;
        // otherwise the layout fonts stay.
        if (AMSFontUtils.hasDynamicFonts) {
            if (AMSFontUtils.currentHeadingTypeface != null) {
                orderItemViewHolder.nameView.setTypeface(AMSFontUtils.currentHeadingTypeface!!)
                orderItemViewHolder.priceView.setTypeface(AMSFontUtils.currentHeadingTypeface!!)
            }
            if (AMSFontUtils.currentParagraphTypeface != null) {
                orderItemViewHolder.metaView.setTypeface(AMSFontUtils.currentParagraphTypeface!!)
                if (orderItemViewHolder.quantityView != null) {
                    orderItemViewHolder.quantityView.setTypeface(AMSFontUtils.currentParagraphTypeface!!)
                }
            }
        }


        if (lineItem.image != null && lineItem.image?.src != null) {
            AMSViewUtils.setOrderImage(context, lineItem.image?.src ?: "", orderItemViewHolder.imageView)

        }

        AMSViewUtils.setOrderImage(context, lineItem.ams_order_thumbnail, orderItemViewHolder.imageView)



        val tempSettings = ApiData.getInstance().getSettingsData(context)

        // Check subtotal
        var priceText = "0.00"
        // Price rule: a blank subtotal shows the raw "0.00". A subtotal of " 12.5 " is trimmed,
        // parsed and formatted from "12.5". An exponent form such as "1E+3" reaches formatPrice as
        // "1000" through toPlainString.
        var subtotal = lineItem.subtotal
        subtotal=subtotal.trim()
        if (subtotal != null && subtotal.length != 0) {
            try {
                val totalBigDecimal = subtotal.toBigDecimal()
                priceText = ShopHelper.formatPrice(totalBigDecimal.toPlainString(), tempSettings, currencySymbol)
            } catch (e: NumberFormatException) {
                // Handle invalid number format
                SentryLogcatAdapter.e("PriceError", "Invalid number format for total: ${lineItem.total}", e)
            }
        }





        // Parsed as HTML, so markup or entities in the formatted price are rendered rather than
        // shown literally.
        orderItemViewHolder.priceView.text = Html.fromHtml(priceText, Html.FROM_HTML_MODE_COMPACT)


        // A non-empty parent_name takes precedence over name. Callback types 0 and 1 both write
        // back to nameView.
        if (lineItem.parent_name.isNullOrEmpty()) {

            orderItemViewHolder.nameView.text = lineItem.name
            AMSLanguageUtils.downloadLanguageModel(lineItem.name,TextSetCallback(orderItemViewHolder,0))

        } else {

            orderItemViewHolder.nameView.text = lineItem.parent_name
            AMSLanguageUtils.downloadLanguageModel(lineItem.parent_name,TextSetCallback(orderItemViewHolder,1))
        }

        var attributes = ""

        // Keys starting with "_" are skipped, and a comma without a space is added only once
        // attributes is non-empty. For example, metadata [(_sku, 9), (Color, Red), (Size, M)]
        // gives "Color: Red,Size: M".
        if (!lineItem.meta_data.isNullOrEmpty()) {

            var i = 0
            for (item in lineItem.meta_data!!) {

                try {

                    if (!item.display_key.startsWith("_")) {
                        if (i < lineItem.meta_data!!.size && attributes.length > 0) {
                            attributes += ","
                        }

                        attributes += item.display_key + ": " + item.display_value
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                i++

            }
        }

        // With no visible attributes the meta line is removed from layout (GONE) and no
        // translation is requested.
        if (attributes == null || attributes.length == 0) {

            orderItemViewHolder.metaView.visibility = View.GONE

        } else {


            orderItemViewHolder.metaView.visibility = View.VISIBLE
            orderItemViewHolder.metaView.text = attributes
            AMSLanguageUtils.downloadLanguageModel(attributes,TextSetCallback(orderItemViewHolder,2))
        }

        orderItemViewHolder.quantityView.text = lineItem.quantity.toString()

        val reviewView = orderItemViewHolder.reviewView
        val sepView = orderItemViewHolder.dividerView
        // With showSeparator, only position 0 hides the divider here, and the colour is set for
        // every row. Without it, both the divider and the review view are hidden.
        if (showSeparator) {
            if (position == 0) {
                sepView.visibility = View.GONE
            }

            sepView.setBackgroundColor(AMSThemeColorUtils.defaultSepColor.toArgb())


        } else {
            sepView.visibility = View.GONE
            reviewView.visibility = View.GONE
        }

        //check review value
        if (ShopHelper.getSettingValue(tempSettings, "woocommerce_enable_review_rating") != "yes") {
            reviewView.visibility = View.GONE
        }

        // Separate listeners for the review view (type 0) and the whole product view (type 1);
        // both share the same settings and line item.
        val reviewListener = ItemClickListener(tempSettings, this,lineItem,0)
        reviewView.setOnClickListener(reviewListener)

        val listener = ItemClickListener(tempSettings, this,lineItem,1)
        orderItemViewHolder.productView.setOnClickListener(listener)

    }





}
