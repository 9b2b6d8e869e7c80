/*
 * Fills one product card on the home dashboard from a CartProductItem. It looks up the card's
 * child views and paints them with theme colors and fonts. It sets the wishlist icon and discount
 * badge, applies the section color from the dashboard item's Style, and loads the image, stock,
 * name, rating and prices. It then wires debounced clicks back to the HomeFragment. The page and
 * products arguments are never read.
 */
package home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem
import app.fennetro.android.network.models.asyncDashboard.Style
import app.fennetro.android.network.models.cart.CartProductItem
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils

/**
 * The adapter field is the HomeFragment. It supplies the context, the stockFormat and showRatings
 * settings and both click handlers. The item field only supplies the section Style.
 */
class ProductCardBinder(private val adapter: HomeFragment, private val item: DashboardDataItem) : Function4<Int, CartProductItem, List<*>, View, Unit> {
    override fun invoke(page: Int, product: CartProductItem, products: List<*>, itemView: View) {
            val amsComposeView = itemView.findViewById<AmsComposeView>(R.id.amsComposeView)
            val productImage = itemView.findViewById<ImageView>(R.id.productImage)
            val cvBg = itemView.findViewById<CardView>(R.id.cvBg)
            val productName = itemView.findViewById<TextView>(R.id.productName)
            val ratingUi = itemView.findViewById<LinearLayout>(R.id.ratingUi)
            val ratingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
            val ratingCount = itemView.findViewById<TextView>(R.id.ratingCount)
            val productOldPrice = itemView.findViewById<TextView>(R.id.productOldPrice)
            val productPrice = itemView.findViewById<TextView>(R.id.productPrice)
            val stockStatus = itemView.findViewById<TextView>(R.id.stockStatus)
            val rlDiscount = itemView.findViewById<RelativeLayout>(R.id.rlDiscount)
            val tvDiscount = itemView.findViewById<TextView>(R.id.tvDiscount)
            val ivWishListIcon = itemView.findViewById<ImageView>(R.id.ivWishListIcon)
            val ivDiscountIcon = itemView.findViewById<ImageView>(R.id.ivDiscountIcon)

            // The card gets a rounded rectangle with a 20f corner radius and a 3px border in the
            // home separator color. The section style below may still set a card background color
            // on the same cvBg.
            val productBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(AMSThemeColorUtils.getHomeBlockColor().toArgb())
                setStroke(
                    3,
                    AMSThemeColorUtils.getHomeSepartor().toArgb()
                )  // Set border color and width
                cornerRadius = 20f
            }
            cvBg.background = productBg

            productName.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())
            ratingCount.setTextColor(AMSThemeColorUtils.getDefaultSecondaryColor().toArgb())
            productOldPrice.setTextColor(AMSThemeColorUtils.getDefaultSecondaryColor().toArgb())
            productPrice.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())

            // Without dynamic fonts, the layout's typefaces stay as they are. With them, the name
            // and both prices use the heading font, and the rating count, stock and discount use
            // the paragraph font.
            if (AMSFontUtils.getHasDynamicFonts()) {
                productName.typeface = AMSFontUtils.getCurrentHeadingTypeface()
                ratingCount.typeface = AMSFontUtils.getCurrentParagraphTypeface()
                productOldPrice.typeface = AMSFontUtils.getCurrentHeadingTypeface()
                productPrice.typeface = AMSFontUtils.getCurrentHeadingTypeface()
                stockStatus.typeface = AMSFontUtils.getCurrentParagraphTypeface()
                tvDiscount.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            }

            // The wishlist icon is shown or hidden according to ShopHelper.getReviewsEnabled().
            if (ShopHelper.getReviewsEnabled()) {
                ivWishListIcon.visibility = View.VISIBLE
            } else {
                ivWishListIcon.visibility = View.GONE
            }

            // The login flag is read with false as its default, so a missing key counts as logged
            // out. Logged-out users always see the unselected icon.
            if (!adapter.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getBoolean("isLoggedIn", false)
            ) {
                ivWishListIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        adapter.requireContext(),
                        R.drawable.app_data_icon_wishlist_unselected
                    )
                )
            } else {
                // The wishlist is matched by the product id as a string. For example, id 42 is
                // selected only if the list holds "42".
                if (ApiData.getInstance().getWishListData(adapter.requireContext())
                        .contains(product.getId().toString())
                ) {
                    ivWishListIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            adapter.requireContext(),
                            R.drawable.app_data_icon_wishlist_selected
                        )
                    )
                } else {
                    ivWishListIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            adapter.requireContext(),
                            R.drawable.app_data_icon_wishlist_unselected
                        )
                    )
                }
            }

            // The click passes the icon along with the product so the fragment can switch the icon
            // itself.
            with(AMSViewUtils) {
                ivWishListIcon.setDebouncedClickListener {
                    adapter.onSectionWishListClick(product, ivWishListIcon)
                }
            }

            // The discount badge is only updated when an original product is present.
            if (product.originalProduct != null) {
                adapter.updateDiscountBadge(
                    product.originalProduct!!,
                    rlDiscount,
                    tvDiscount,
                    ivDiscountIcon
                )
            }

            val style: Style = item.getStyle()

            // A color object, when present, wins and goes to amsComposeView. Otherwise the plain
            // string is parsed with Color.parseColor, for example "#FF0000". A null or empty
            // string leaves the card color unchanged, and a string parseColor cannot read throws.
            if (style.getSection_button_color_object() == null) {
                val section_button_color: String? = style.getSection_button_color()
                if (section_button_color != null && section_button_color.isNotEmpty()) {
                    cvBg.setCardBackgroundColor(
                        ColorStateList.valueOf(Color.parseColor(section_button_color))
                    )
                }
            } else {
                amsComposeView.createBackgroundColor(
                    AppConfig.getColorModel(
                        style.getSection_button_color_object().app_data
                    )
                )
            }

            // With an empty URL the image is cleared, so a recycled view does not keep a previous
            // product's image.
            if (product.getImageUrl().isNotEmpty()) ViewBindingUtils.loadImage(
                productImage,
                product.getImageUrl()
            ) else productImage.setImageDrawable(null)

            // Stock text comes only from the original product. Null or empty text leaves
            // stockStatus's text and color untouched. Otherwise the text goes to
            // downloadLanguageModel, whose HtmlTextSetter callback writes into stockStatus. The
            // color is primary when stockInfo.second is true and red when it is false.
            if (product.originalProduct != null) {
                val stockInfo = ShopHelper.getStockStatus(
                    adapter.requireContext(),
                    product.originalProduct!!,
                    adapter.stockFormat
                )
                val text = stockInfo.first
                if (text != null && text.isNotEmpty()) {
                    AMSLanguageUtils.downloadLanguageModel(text, HtmlTextSetter(stockStatus, 11))
                    if (stockInfo.second) {
                        stockStatus.setTextColor(adapter.requireContext().getColor(R.color.colorPrimary))
                    } else {
                        stockStatus.setTextColor(adapter.requireContext().getColor(R.color.red))
                    }
                }
            }

            // The stock view is hidden whenever there is no original product, whatever text it
            // still holds.
            ViewBindingUtils.setVisible(stockStatus, product.originalProduct != null)
            // The decoded name is set right away. downloadLanguageModel then gets the same text,
            // and its callback may later replace it.
            productName.setText(ViewBindingUtils.decodeText(product.getName()))
            AMSLanguageUtils.downloadLanguageModel(
                ViewBindingUtils.decodeText(product.getName()),
                HtmlTextSetter(productName, 12)
            )

            // Rating row visibility follows the store's review rating setting.
            ViewBindingUtils.setVisible(ratingUi, adapter.showRatings)
            // The rating bar and count are filled even when showRatings hides the row. For
            // example, a count of 12 shows "(12)".
            ratingBar.setRating(ViewBindingUtils.toRating(product.getAverageRating()))
            ratingCount.text = "(" + product.getRatingCount() + ")"

            // With no old price the strike-through text is cleared, so recycled views don't keep
            // a previous one.
            if (product.getOldPrice().isNotEmpty()) {
                // The strike-through style is applied before the old price text is set.
                ViewBindingUtils.applyStrikeThrough(productOldPrice)
                ViewBindingUtils.setCrossedOutText(productOldPrice, product.getOldPrice())
            } else productOldPrice.text = ""

            // The price string is shown exactly as the product returns it, with no formatting
            // here.
            productPrice.text = product.getPrice()

            with(AMSViewUtils) {
                // A card click hands the whole product to onSectionItemCardClick. Debouncing drops
                // rapid repeat taps.
                cvBg.setDebouncedClickListener {
                    adapter.onSectionItemCardClick(
                        product
                    )
                }
            }
        }
}
