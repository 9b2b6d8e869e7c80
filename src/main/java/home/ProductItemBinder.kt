/*
 * Fills one HomeFragment product card view from a Value, called as a function with the position,
 * the product, an image list and the view. It looks up the card's child views and applies theme
 * colors and fonts. It then sets the wishlist icon from the login flag and the stored wishlist,
 * and shows the image, rating, title, prices and stock. Last, it decides whether the add-to-cart
 * controls show and reflects the quantity already in the stored cart. It reads shared state from
 * the fragment (defaultData, showRatings, stockFormat) and from the ApiData singleton, and
 * attaches click handlers that receive the same views.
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
import app.fennetro.android.network.models.asyncDashboard.Image
import app.fennetro.android.network.models.asyncDashboard.Value
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.appmysite.baselibrary.utils.AMSViewUtils.setDebouncedClickListener
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils

class ProductItemBinder(private val fragment: HomeFragment) : (Int, Value, List<Image>, View) -> Unit {
    override fun invoke(position: Int, product: Value, r: List<Image>, newView: View) {
        val imgProduct = newView.findViewById<ImageView>(R.id.imgProduct)
        val ratingBar = newView.findViewById<RatingBar>(R.id.rbProduct)
        val tvTitle = newView.findViewById<TextView>(R.id.tvTitle)
        val tvRating = newView.findViewById<TextView>(R.id.tvRating)
        val tvActualPrice = newView.findViewById<TextView>(R.id.tvActualPrice)
        val tvOfferPrice = newView.findViewById<TextView>(R.id.tvOfferPrice)
        val tvStock = newView.findViewById<TextView>(R.id.tvStock)
        val rlDiscount = newView.findViewById<RelativeLayout>(R.id.rlDiscount)
        val tvDiscount = newView.findViewById<TextView>(R.id.tvDiscount)
        val cl_grid_product = newView.findViewById<RelativeLayout>(R.id.cl_grid_product)
        val imgWishlist = newView.findViewById<ImageView>(R.id.rlWishlistIc)
        val addToCartLayout = newView.findViewById<RelativeLayout>(R.id.addToCartLayout)

        val imgAddToCart = newView.findViewById<ImageView>(R.id.imgAddToCart)
        val imgAddPlus = newView.findViewById<ImageView>(R.id.imgAddPlus)
        val imgAddMinus = newView.findViewById<ImageView>(R.id.imgAddMinus)
        val amsTvQty = newView.findViewById<TextView>(R.id.amsTvQty)
        // Theme colors come back as Compose Color values, so toArgb converts them to the int form
        // that Android views expect.
        amsTvQty.setTextColor(AMSThemeColorUtils.getCartQtyTextColor().toArgb())
        val imgOutOfStock = newView.findViewById<ImageView>(R.id.imgOutOfStock)


        cl_grid_product.setBackgroundColor(AMSThemeColorUtils.getHomeBlockColor().toArgb()) // Theme color
        tvTitle.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())
        tvRating.setTextColor(AMSThemeColorUtils.getDefaultSecondaryColor().toArgb())
        tvActualPrice.setTextColor(AMSThemeColorUtils.getDefaultSecondaryColor().toArgb())
        tvOfferPrice.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())

        // Without dynamic fonts the typefaces from the layout stay as they are; headings go to the
        // title and prices, paragraph fonts to the rest.
        if(AMSFontUtils.hasDynamicFonts) {
            tvTitle.typeface = AMSFontUtils.getCurrentHeadingTypeface()
            tvRating.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            tvActualPrice.typeface = AMSFontUtils.getCurrentHeadingTypeface()
            tvOfferPrice.typeface = AMSFontUtils.getCurrentHeadingTypeface()
            tvStock.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            tvDiscount.typeface = AMSFontUtils.getCurrentParagraphTypeface()
            amsTvQty.typeface = AMSFontUtils.getCurrentParagraphTypeface()
        }

        imgAddPlus.setColorFilter(AMSThemeColorUtils.getCartPlusMinusColor().toArgb())
        imgAddMinus.setColorFilter(AMSThemeColorUtils.getCartPlusMinusColor().toArgb())
        imgAddToCart.setColorFilter(AMSThemeColorUtils.getCartPlusMinusColor().toArgb())

        if (ShopHelper.reviewsEnabled) {
            // The wishlist icon follows the store's wishlist setting.
            imgWishlist.visibility = View.VISIBLE
        } else {
            imgWishlist.visibility = View.GONE
        }
        // Set initial wishlist icon state
        if (!fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)) {
            imgWishlist.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.favorite_before_login))
        } else if (ApiData.getInstance().getWishListData(fragment.requireContext()).contains(product.id.toString())) {
            imgWishlist.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.favorite_after_login))
        } else {
                imgWishlist.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.favorite_before_login))
            }

        // The handler gets the icon view so it can change the icon after a click.
        imgWishlist.setDebouncedClickListener(onClick = WishListClickHandler(fragment, product,imgWishlist))
        // Discount badge
        fragment.updateDiscountBadge(product, rlDiscount, tvDiscount, imgOutOfStock)

        // Image
        if (product.images != null && product.images.isNotEmpty()) {
            // Only the first image is loaded. A null or empty list clears the image view.
            ViewBindingUtils.loadImage(imgProduct, product.images[0].src)
        } else {
            imgProduct.setImageDrawable(null)
        }

        // Rating
        ratingBar.rating = ViewBindingUtils.toRating(product.average_rating)
        // The title is set at once, so text is shown even before the language model call below
        // hands its result to the setter bound to tvTitle.
        tvTitle.text = ViewBindingUtils.toDisplayText(product.name)

        // MultiLanguage- Product title
        AMSLanguageUtils.downloadLanguageModel(ViewBindingUtils.toDisplayText(product.name), LanguageTextSetter(
            tvTitle,
            2
        ))

        // The count is wrapped in parentheses, so a rating_count of 12 shows as "(12)".
        tvRating.text = "(${product.rating_count})"
        // The rating bar and the count share the fragment's showRatings flag, so they show or hide
        // together.
        ViewBindingUtils.setVisible(ratingBar, fragment.showRatings)
        ViewBindingUtils.setVisible(tvRating, fragment.showRatings)

        // Price
        val pricePair = ShopHelper.getPriceDisplay(product, fragment.defaultData)
        val settingsData = ApiData.getInstance().getSettingsData(fragment.requireContext())

        // The currency symbol is passed through asHtmlString2 before formatting, as it may hold
        // HTML text.
        val currencySymbol= AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
        val regularPrice = ShopHelper.formatPrice(pricePair.first, settingsData,currencySymbol
        )
        val salePrice = ShopHelper.formatPrice(pricePair.second, settingsData,currencySymbol
            )

        // The struck-through regular price shows only for items on sale with a price that is
        // neither empty nor "0.0". Otherwise the view is hidden.
        if (pricePair.first.isNotEmpty() && product.on_sale && pricePair.first != "0.0") {
            ViewBindingUtils.showView(tvActualPrice)
            ViewBindingUtils.setStrikePrice(tvActualPrice, regularPrice)
        } else {
            tvActualPrice.visibility = View.GONE
        }
        // The offer price is always shown, whether or not the product is on sale.
        tvOfferPrice.text = salePrice

        // Stock
        val (stockText, inStock) = ShopHelper.getStockStatus(fragment.requireContext(), product, fragment.stockFormat)
        // When the stock text is null or empty, tvStock keeps whatever text and color it already
        // had.
        if (!stockText.isNullOrEmpty()) {
            // MultiLanguage- Product stock
            AMSLanguageUtils.downloadLanguageModel(stockText, LanguageTextSetter(
                tvStock,
                3
            ))
            // The color depends only on the inStock flag from getStockStatus, not on the text.
            if (inStock) tvStock.setTextColor(fragment.requireContext().getColor(R.color.amsInStock))
            else tvStock.setTextColor(fragment.requireContext().getColor(R.color.amsOutOfStock))
        }

        // Both settings are ints compared to 1. A null anywhere in the chain gives false, so a
        // missing theme hides the listing cart button and leaves the web view flag off.
        val isEnableInApp = fragment.defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool==1
        val isAddToCartVisibleOnProductListing=fragment.defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page==1

        // Check stock quantity and set visibility
        if (product.stock_quantity == null || product.stock_quantity == 0 || product.type.isNullOrEmpty() ||
            product.type!="simple" || !isAddToCartVisibleOnProductListing || isEnableInApp) {
            // INVISIBLE rather than GONE keeps the card's layout the same size whether or not the
            // button is shown.
            addToCartLayout.visibility = View.INVISIBLE
        } else {
            addToCartLayout.visibility = View.VISIBLE
        }

        addToCartLayout.setDebouncedClickListener(onClick = VisibilityClickHandler(imgAddToCart, addToCartLayout, 0))
        addToCartLayout.setDebouncedClickListener(onClick = ProductViewHandler(fragment, product, imgAddToCart, addToCartLayout))

        // Update cart UI
        val allProducts = ApiData.getInstance().getCartProducts(fragment.requireContext())
        // indexOfFirst gives -1 when the product is not in the cart, which leads to a quantity of
        // 0 and the plain add-to-cart icon.
        val productIndex = allProducts.indexOfFirst { it.id == product.id }
        val isInCartList = productIndex >= 0
        // The cart stores quantity as a string, so it is parsed here; a non-numeric value would
        // throw NumberFormatException.
        val quantity = if (productIndex >= 0) Integer.parseInt(allProducts[productIndex].quantity) else 0
        // A cart entry with quantity 0 is treated like no entry: only the add icon shows and the
        // counter and plus/minus stay hidden.
        if (isInCartList && quantity > 0) {
            imgAddToCart.visibility = View.GONE
            amsTvQty.visibility = View.VISIBLE
            amsTvQty.text = quantity.toString()
            imgAddMinus.visibility = View.VISIBLE
            imgAddPlus.visibility = View.VISIBLE
        } else {
            imgAddToCart.visibility = View.VISIBLE
            amsTvQty.visibility = View.GONE
            imgAddMinus.visibility = View.GONE
            imgAddPlus.visibility = View.GONE
        }

        // Cart controls
        imgAddToCart.setDebouncedClickListener(onClick =  ReviewVoteClickListener(fragment, product, imgAddToCart, amsTvQty, imgAddMinus, imgAddPlus))
        imgAddPlus.setDebouncedClickListener(onClick = ProductViewHandler(fragment, amsTvQty, product, addToCartLayout))
        imgAddMinus.setDebouncedClickListener(onClick = ReviewVoteClickListener(fragment, amsTvQty, product, imgAddToCart, imgAddMinus, imgAddPlus
            ))
        // A tap anywhere on the card goes to ValueClickHandler with this product.
        cl_grid_product.setDebouncedClickListener(onClick = ValueClickHandler(fragment, product, 2))

    }
}
