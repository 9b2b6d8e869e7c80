/*
 * Shows cart products as rows with an image, a translated name and attributes, a formatted price,
 * and plus, minus and remove buttons. The rows are tinted from theme colors read once when the
 * adapter is built. onBindViewHolder fills each row and attaches listeners that carry the item,
 * holder and bound position. After a quantity change, CartQuantityClickListener calls bindPrice so
 * the price text is rebuilt without a full rebind.
 */
package u

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import handlers.CapturingCallback
import home.CartItemClickHandler
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils

class CartAdapter(
    val context: Context,
    private val items: List<CartProductItem>,
    val quantityCallback: CartItemClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These theme colors are fetched only when the adapter is constructed, so every row bound
     * later uses the same values.
     */
    private val primaryColor: Color = AMSThemeColorUtils.getCartPrimaryColor()
    private val secondaryListColor: Color = AMSThemeColorUtils.getCartSecondaryListColor()
    private val imageArrowColor: Color = AMSThemeColorUtils.getCartImageArrowColor()
    private val plusMinusColor: Color = AMSThemeColorUtils.getCartPlusMinusColor()
    private val qtyTextColor: Color = AMSThemeColorUtils.getCartQtyTextColor()

    /**
     * Builds the price as HTML from the item's value. The pair from getPriceDisplay feeds the
     * regular price first and the sale price second, each formatted with the store settings and
     * the currency symbol. Nothing is set when value is null. The method is public so the quantity
     * listener can refresh the price after a change.
     */
    fun bindPrice(item: CartProductItem, holder: CartItemViewHolder) {
        val defaultData = ApiData.getInstance().getDefaultData(context)
        item.value?.let { value ->
            val priceDisplay = ShopHelper.getPriceDisplay(value, defaultData)
            val settingsData = ApiData.getInstance().getSettingsData(context)
            val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            var regularPrice = ShopHelper.formatPrice(priceDisplay.first, settingsData, currencySymbol)
            var salePrice = ShopHelper.formatPrice(priceDisplay.second, settingsData, currencySymbol)

            // Empty formatted prices become "0.0", so the HTML below never shows a blank amount.
            if (regularPrice.isEmpty()) regularPrice = "0.0"
            if (salePrice.isEmpty()) salePrice = "0.0"

            val fullPriceRaw = ShopHelper.getPriceDisplay(value, defaultData).first
            // Removes the symbol and parses what is left, falling back to 0 when it isn't a
            // number. For example, "$12.50" with symbol "$" gives 12.5, and an empty price gives
            // 0.
            val priceAfterSymbolRemove = fullPriceRaw.replace(currencySymbol, "").toFloatOrNull() ?: 0f

            val isDark = AppConfig.isDarkTheme()
            val secondaryColorHex = if (isDark) "#525252" else "#a1a1a1"
            val primaryColorHex = if (isDark) "#FFFFFF" else "#000000"

            // An item on sale with a nonzero raw price shows the regular price struck through in
            // grey, followed by the sale price, for example a struck "$20" then "$15". Otherwise a
            // single price is shown in the primary text color.
            val finalPriceHtml = when {
                salePrice.isNotEmpty() && item.onSale && priceAfterSymbolRemove != 0f -> {
                    "<s><font color='$secondaryColorHex'>$regularPrice</font></s> <font color='$primaryColorHex'>$salePrice</font>"
                }
                salePrice.isNotEmpty() -> {
                    "<font color='$primaryColorHex'>$salePrice</font>"
                }
                else -> {
                    "<font color='$primaryColorHex'>$regularPrice</font>"
                }
            }
            
            holder.price.text = android.text.Html.fromHtml(finalPriceHtml, android.text.Html.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CartItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_cart, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CartItemViewHolder
        val item = items[position]

        bindPrice(item, viewHolder)

        val imageUrl = item.getImageUrl()
        val imageView = viewHolder.image
        ViewBindingUtils.loadImage(imageView, imageUrl)

        viewHolder.name.text = item.name

        // The name and attributes are first set to the raw text, then replaced when the
        // translation callback fires. Type 0 targets the name and type 2 targets the attributes.
        AMSLanguageUtils.downloadLanguageModel(item.name, CartItemTextCallback(viewHolder, 0))
        AMSLanguageUtils.identifyLanguage(item.name, CapturingCallback(3, item, viewHolder))

        viewHolder.name.setTextColor(primaryColor.toArgb())
        viewHolder.attributes.setTextColor(secondaryListColor.toArgb())
        viewHolder.quantity.setTextColor(qtyTextColor.toArgb())
        viewHolder.plus.setColorFilter(plusMinusColor.toArgb())
        viewHolder.minus.setColorFilter(plusMinusColor.toArgb())
        viewHolder.remove.setColorFilter(imageArrowColor.toArgb())
        
        // Dynamic background based on dark mode
        val backgroundResId = if (AppConfig.isDarkTheme()) {
            R.drawable.background_grey_rounded_border_dark
        } else {
            R.drawable.background_grey_rounded_border_light
        }
        viewHolder.background.setBackgroundResource(backgroundResId)

        val imgUrl = item.getImageUrl()
        // The shimmer drawable fills the image while it loads, and ic_placeholder replaces it if
        // loading fails. Corners are rounded by 20 px.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()
        val shimmerDrawable = ShimmerDrawable()
        shimmerDrawable.setShimmer(shimmer)
        
        val imageLoader = coil.Coil.imageLoader(viewHolder.image.context)
        val request = coil.request.ImageRequest.Builder(viewHolder.image.context)
            .data(imgUrl)
            .target(viewHolder.image)
            .placeholder(shimmerDrawable)
            .error(androidx.core.content.res.ResourcesCompat.getDrawable(viewHolder.image.resources, R.drawable.ic_placeholder, null))
            .transformations(coil.transform.RoundedCornersTransformation(20f))
            .build()
        imageLoader.enqueue(request)

        viewHolder.attributes.text = item.attributes
        AMSLanguageUtils.downloadLanguageModel(item.attributes, CartItemTextCallback(viewHolder, 2))

        viewHolder.remove.setOnClickListener(com.appmysite.baselibrary.custompages.CartRemoveClickListener(this, item, position, 2))

        // Attributes are hidden when empty and shown otherwise.
        if (item.attributes.isEmpty()) {
            viewHolder.attributes.visibility = View.GONE
        } else {
            viewHolder.attributes.visibility = View.VISIBLE
        }

        // Both buttons use one listener class. The last argument picks increase (0) or decrease
        // (1), and the position is fixed at bind time.
        viewHolder.plus.setOnClickListener(CartQuantityClickListener(item, viewHolder, this, position, 0))
        viewHolder.minus.setOnClickListener(CartQuantityClickListener(item, viewHolder, this, position, 1))
        // The quantity listener reads the current count from this text, so it must hold a plain
        // integer string.
        viewHolder.quantity.text = item.quantity

        // Fonts are replaced only when dynamic fonts are on; otherwise the layout's own typefaces
        // stay.
        if (AMSFontUtils.getHasDynamicFonts()) {
            viewHolder.name.typeface = AMSFontUtils.getCurrentHeadingTypeface()
            viewHolder.attributes.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            viewHolder.price.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            viewHolder.quantity.typeface = AMSFontUtils.getCurrentParagraphTypeface()
        }
    }

    override fun getItemCount(): Int = items.size
}
