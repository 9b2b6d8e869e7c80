/*
 * Binds one home-screen product row from a Value. It finds the row's views, applies theme colours
 * and optional fonts, and picks the wishlist icon from the login flag and the stored wishlist. It
 * then fills in the image, name, rating, prices and stock text. Last, it attaches debounced click
 * handlers to the wishlist icon and the card background.
 */
package home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

class ProductCardBinder2(
    private val fragment: HomeFragment
) : Function4<Int, Value, List<*>, View, Unit> {
    override fun invoke(
        adapterPos: Int,
        product: Value,
        originalList: List<*>,
        row: View
    ) {
        // Views are looked up by id on every bind. These nine are used without a null check, so
        // each id must exist in the row layout.
        val img = row.findViewById<ImageView>(R.id.imgProduct)
        val txtName = row.findViewById<TextView>(R.id.txtItemText)
        val ratingBar = row.findViewById<RatingBar>(R.id.productRating)
        val txtRating = row.findViewById<TextView>(R.id.txtRating)
        val txtUnderPrice = row.findViewById<TextView>(R.id.txtUnderPrice)
        val txtPrice = row.findViewById<TextView>(R.id.txtPrice)
        val txtNotifyMe = row.findViewById<TextView>(R.id.txtNotifyMe)
        val rlBackground = row.findViewById<RelativeLayout>(R.id.rlBackground)
        val imgWishlist = row.findViewById<ImageView>(R.id.imgWishlist)
        // These three are asserted non-null, so a layout without them fails here with a
        // NullPointerException.
        val rlImageWrapper = row.findViewById<RelativeLayout>(R.id.rlImageWrapper)!!
        val txtDiscount = row.findViewById<TextView>(R.id.txtDiscount)!!
        val svgStar = row.findViewById<ImageView>(R.id.svgStar)!!

        // The fragment gets the wrapper, the discount text and the star, and uses them for this
        // product's discount badge.
        fragment.updateDiscountBadge(
            product,
            rlImageWrapper,
            txtDiscount,
            svgStar
        )

        // Colours are reapplied on every bind. The name and price use the primary colour; the
        // rating count and sale price use the secondary colour.
        rlBackground.setBackgroundColor(
            AMSThemeColorUtils.homeBlockColor.toArgb()
        )

        txtName.setTextColor(
            AMSThemeColorUtils.defaultPrimaryColor.toArgb()
        )

        txtRating.setTextColor(
            AMSThemeColorUtils.defaultSecondaryColor.toArgb()
        )

        txtUnderPrice.setTextColor(
            AMSThemeColorUtils.defaultSecondaryColor.toArgb()
        )

        txtPrice.setTextColor(
            AMSThemeColorUtils.defaultPrimaryColor.toArgb()
        )

        // Without dynamic fonts, the typefaces are not touched, so a reused view keeps whatever it
        // already had.
        if (AMSFontUtils.hasDynamicFonts) {
            txtName.typeface = AMSFontUtils.currentHeadingTypeface
            txtRating.typeface = AMSFontUtils.currentParagraphTypeface
            txtUnderPrice.typeface = AMSFontUtils.currentHeadingTypeface
            txtPrice.typeface = AMSFontUtils.currentHeadingTypeface
            txtNotifyMe.typeface = AMSFontUtils.currentParagraphTypeface
            txtDiscount.typeface = AMSFontUtils.currentParagraphTypeface
        }

        // The wishlist icon visibility follows the store's wishlist setting.
        if (ShopHelper.reviewsEnabled) {
            // Visibility follows ShopHelper.reviewsEnabled. Both branches set it, so the icon
            // never keeps a previous row's state.
            imgWishlist.visibility = View.VISIBLE
        } else {
            imgWishlist.visibility = View.GONE
        }

        // This reads the isLoggedIn flag that LoginResultHandler3 writes. A missing key counts as
        // logged out.
        val isLoggedIn = fragment.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)

        // Logged-out users always see the empty heart, whatever the stored wishlist holds.
        if (!isLoggedIn) {
            imgWishlist.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_fav_empty
                )
            )
        } else {
            val wishList = ApiData.getInstance()
                .getWishListData(fragment.requireContext())
            // Wishlist entries are matched as strings, so product id 42 matches only the entry
            // "42".
            if (wishList.contains(product.id.toString())) {
                imgWishlist.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_fav_fill
                    )
                )
            } else {
                imgWishlist.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_fav_empty
                    )
                )
            }
        }

        // The debounced wishlist click handler gets this product and this icon view.
        AMSViewUtils.setDebouncedClickListener(imgWishlist, onClick = ProductCardClickHandler(fragment, product, imgWishlist))

        // Only the first image is shown. With no images the drawable is cleared, so a recycled row
        // does not show an earlier picture.
        if (!product.images.isNullOrEmpty()) {
            ViewBindingUtils.loadImageInto(img, product.images!![0].src)
        } else {
            img.setImageDrawable(null)
        }

        // The name is set right away, then passed to AMSLanguageUtils.downloadLanguageModel with
        // an HtmlTextSetter for txtName.
        txtName.text = ViewBindingUtils.toDisplayText(product.name)

        AMSLanguageUtils.downloadLanguageModel(
            ViewBindingUtils.toDisplayText(product.name),
            HtmlTextSetter(txtName, 14)
        )

        ratingBar.rating = ViewBindingUtils.toRating(product.average_rating)
        txtRating.text = "(" + product.rating_count + ")"

        // The rating bar and the count both follow fragment.showRatings, so they show or hide
        // together.
        ViewBindingUtils.setVisible(ratingBar, fragment.showRatings)
        ViewBindingUtils.setVisible(txtRating, fragment.showRatings)

        // priceInfo.first feeds the sale-price line and priceInfo.second the main price text. Both
        // are formatted with the same settings and the same HTML-converted currency symbol.
        val priceInfo = ShopHelper.getPriceDisplay(product, fragment.defaultData)

        val settingsData = ApiData.getInstance().getSettingsData(fragment.requireContext())
        val rawCurrencySymbol = fragment.defaultData.currency_symbol
        val currencySymbol = AMSViewUtils.asHtmlString2(rawCurrencySymbol)

        val finalPrice = ShopHelper.formatPrice(
                priceInfo.first,
                settingsData,
                currencySymbol
            )

        val finalStrikePrice = ShopHelper.formatPrice(
            priceInfo.second,
            settingsData,
                currencySymbol
            )

        // The sale price shows only for on-sale products with a non-empty price other than "0.0";
        // txtUnderPrice is hidden first so a recycled row does not keep a previous sale price.
        txtUnderPrice.visibility = View.GONE
        if (priceInfo.first.length > 0 && product.on_sale) {
            // This is an exact string comparison, so "0" or "0.00" would still pass it.
            if (priceInfo.first != "0.0") {
                ViewBindingUtils.showView(txtUnderPrice)
                ViewBindingUtils.setPriceText(txtUnderPrice, finalPrice)
            }
        }

        // txtPrice is set on every bind, even when the sale line stays hidden.
        txtPrice.text = finalStrikePrice

        val stockInfo = ShopHelper.getStockStatus(fragment.requireContext(), product, fragment.stockFormat)

        // Stock text is set and coloured only when getStockStatus returns non-empty text. The
        // Boolean picks pdp_success when true and pdp_danger when false.
        if (!stockInfo.first.isNullOrEmpty()) {
            AMSLanguageUtils.downloadLanguageModel(
                stockInfo.first ?: "",
                HtmlTextSetter(txtNotifyMe, 15)
            )

            if(stockInfo.second){
                txtNotifyMe.setTextColor(fragment.requireContext().getColor(R.color.pdp_success))
            }else{
                txtNotifyMe.setTextColor(fragment.requireContext().getColor(R.color.pdp_danger))
            }
        }

        // A debounced click anywhere on the card background goes to ProductClickListener2 for this
        // product.
        AMSViewUtils.setDebouncedClickListener(
            rlBackground, onClick = ProductClickListener2(fragment, product, 0)
        )
    }
}
