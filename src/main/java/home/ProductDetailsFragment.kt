/*
 * Drives the product screen. onViewCreated reads the cached default and settings data, then wires
 * the title bar, click listeners and related-products list. It registers observers on the product,
 * shared and cart view models and ends with showNoInternetScreen, the same call the refresh button
 * repeats. bindProduct fills the views for a product; variation choices go through
 * applyVariationSelection and selectVariant, which set viewModel.product to the chosen value. Cart
 * changes are written to the cart stored in ApiData, followed by notices to the cart and shared
 * view models. Wishlist and purchase results come back through callbacks and observers.
 */
package home

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.database.schema.CartProductsAdapter
import app.fennetro.android.BaseApplication
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.interfaces.PurchaseCallback
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Image
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.variations.VariationsData
import app.fennetro.android.repository.ProductDetailsRepository
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import app.fennetro.helpers.showNoInternetScreen
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.ProductViewModel
import app.fennetro.posts.SharedViewModel
import coil.load
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import helpers.formatDecimal
import helpers.toFloatValue
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

typealias ProductDetailsFragment2 = ProductDetailsFragment

/**
 * Matches timestamps that have a literal T between date and time, with no fraction and no zone.
 */
const val InputDateFormat = "yyyy-MM-dd'T'HH:mm:ss"

fun View.gone() {
    visibility = View.GONE
}

/**
 * One product: images, price, stock, variations, add to cart, wishlist, reviews and related
 * products. Opened with "product_id" (Long) after ApiData.setSelectedProduct.
 */
class ProductDetailsFragment : BaseFragment<ProductViewModel, FragmentProductDetailsBinding, ProductDetailsRepository>(),
    AMSTitleBarListener, AMSProductListener, PurchaseCallback {
    /**
     * Set at the start of onViewCreated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    var settingsItems: SettingsData? = null
    /**
     * Zero when the bundle lacks "product_id", because getLong returns 0 for a missing key, or
     * when there are no arguments.
     */
    var productId = 0L
    /**
     * An empty Value until bindProduct runs. cartLine and addToCart compare ids against it to tell
     * the parent product from a variation.
     */
    private var mainProduct = Value()
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Both of these return the same instance as the view model above them, under a second name.
     */
    val wishlistViewModel get() = sharedViewModel
    val imageViewModel: ImageViewModel by activityViewModels()
    val detailsViewModel get() = imageViewModel
    private val cartViewModel: CartViewModel by activityViewModels()
    val productInterface: ProductDetailsFragment? get() = this
    /**
     * The number of units one add-to-cart tap adds. An existing line's quantity grows by this
     * amount.
     */
    var quantity = 1
    /**
     * The stored cart quantity of the product or variation now shown, or 0 when it is not in the
     * cart.
     */
    var cartQuantity = 0
    var hasVariations = false
    var variableProduct = false
    var hideAddCart = false
    var cartAllowed = false
    var hideBackButton = false
    var isWishlisted = false
    var isInWishlist = false
    var mIsWishlistChanged = false
    var isProcessing = false
    var isRequestPending = false
    var flag = false
    var rewardPoints = 0.0
    var selectedDetails: ProductDetails? = null
    var purchaseToken = ""
    var variationsList = VariationsData()
    var selectedId = 0L
    var variationAdapter: CartProductsAdapter<Attribute>? = null
    val highlightColor = "#3064F9"
    /**
     * These colours are read on every access, so they follow the current theme colours.
     */
    val textColor get() = AMSThemeColorUtils.getDefaultPrimaryColor()
    val accentColor get() = AMSThemeColorUtils.getDefaultSecondaryColor()
    val ratingColor = Color(0xFFFFB400)
    val cardColor get() = AMSThemeColorUtils.getHomeBlockColor()
    val reviewsColor get() = AMSThemeColorUtils.getDefaultBackgroundColor()
    val wishlistColor get() = AMSThemeColorUtils.getDefaultSecondaryColor()

    override fun getViewModelClass() = ProductViewModel::class.java
    override fun getRepository() = ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductDetailsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: later lines read defaultData, and the lateinit would throw.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsItems = ApiData.getInstance().getSettingsData(requireContext())
        productId = arguments?.getLong("product_id") ?: 0L
        viewModel.productsUrl = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.CART)
        binding.amsTitleBar.setTitleBarListener(this as AMSTitleBarListener)
        binding.clBack.setOnClickListener(ProductDetailsClickListener2(this, 3))
        binding.clWishlist.setOnClickListener(ProductDetailsClickListener2(this, 6))
        binding.ivWishlist.setOnClickListener(ProductDetailsClickListener2(this, 6))
        // The floating cart button does the same as the title bar's cart button.
        binding.clCart.setOnClickListener { onRightButtonClick(AMSTitleBar.RightButtonType.CART) }
        binding.tvWriteReview.setOnClickListener(ProductDetailsClickListener2(this, 5))
        binding.tvReviews.setOnClickListener(ProductDetailsClickListener2(this, 7))
        binding.ivEmptyDetails.setOnClickListener(ProductDetailsClickListener2(this, 4))
        binding.ivEmptyDetails.setImageResource(AMSThemeColorUtils.getNoInternet())
        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(ProductDetailsScrollListener(this))
        binding.productsView.setListener(this)
        binding.productsView.pagingAdapter.addLoadStateListener(ProductDetailsCallback(this, 0))
        viewLifecycleOwner.lifecycleScope.launch { RelatedProductsCollector(this@ProductDetailsFragment, binding.productsView.pagingAdapter) }
        ProductDetailsLambda(this, 2)()
        // The link shows only when the setting is exactly "yes". A missing setting hides it.
        binding.tvWriteReview.isVisible = ShopHelper.getSettingValue(settingsItems, "woocommerce_enable_reviews") == "yes"
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.write_a_review), ProductDetailsCallback(this, 16))
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.reviews), ProductDetailsCallback(this, 14))
        viewModel.details.observe(viewLifecycleOwner, ProductDetailsObserver(this))
        viewModel.variations.observe(viewLifecycleOwner, VariationsResultHandler(this))
        viewModel.reviews.observe(viewLifecycleOwner, ReviewsObserver(this))
        // Every value opens a result screen: success for Resource.Success and failure for anything
        // else.
        viewModel.verified.observe(viewLifecycleOwner) { openCheckoutResult(it is Resource.Success) }
        viewModel.rewards.observe(viewLifecycleOwner, RewardsResultHandler(this))
        cartViewModel.removedItemId.observe(viewLifecycleOwner, CartQuantityUpdater(this))
        sharedViewModel.wishlistChanged.observe(viewLifecycleOwner, ProductWishlistObserver(this))
        sharedViewModel.wishlistState.observe(viewLifecycleOwner, WishlistStateHandler(this))
        // The badge counts cart lines, not the sum of their quantities.
        setCartCount(ApiData.getInstance().getCartProducts(requireContext()).size)
        // setLoading(false), prepareContent or prepareVariations hides this spinner.
        binding.progressBar.isVisible = true
        showNoInternetScreen(defaultData, productId)
    }

    /** Shows a loaded product (or, after a wishlist change, the same product again). */
    fun bindProduct(p: Value) {
        ApiData.getInstance().setSelectedProduct(requireContext(), p)
        // This must be set before the cartLine call below, because cartLine uses mainProduct.id to
        // decide between the parent and variation cases.
        mainProduct = p
        // Only the type "variable" counts. updateCartState can also set this flag later.
        hasVariations = p.type == "variable"
        binding.tvProductTitle.text = p.name
        showPrice(p)
        binding.rbProductRating.rating = p.average_rating.toFloatValue()
        binding.tvTotalRating.text = p.average_rating.formatDecimal("%.1f")
        // Each page loads its image src with Coil. A tap passes the position and a copy of the
        // image list to ShimmerComposable.
        binding.viewPager.adapter = CartProductsAdapter(R.layout.raw_image_show_for_product, p.images, false) { position, image: Image, images, row ->
            (row as ImageView).load(image.src)
            row.setOnClickListener { ShimmerComposable(this, 3)(position, ArrayList(images)) }
        }
        binding.viewPager.post(DelayedViewPagerRunnable(this, 0))
        // Stored wishlist ids are compared as strings, so id 57 matches "57".
        val wishlisted = ApiData.getInstance().getWishListData(requireContext()).contains(p.id.toString())
        isWishlisted = wishlisted
        applyWishlistTint(wishlisted)
        binding.btnAddCart.setOnClickListener(ProductDetailsClickListener(true, this, p, 0))
        // A missing or non-numeric cart quantity counts as 0.
        cartQuantity = cartLine(p)?.quantity?.toIntOrNull() ?: 0
        binding.tvProductQuantity.text = cartQuantity.toString()
        ProductDetailsCallback(this, 13)(p.name.orEmpty())
        ProductDetailsCallback(this, 15)(p.id)
        ProductDetailsCallback(this, 23)(true)
        viewModel.loadRewards(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl.orEmpty())
        addRecentlyViewed(p)
    }

    private fun showPrice(p: Value) {
        val settings = ApiData.getInstance().getSettingsData(requireContext())
        val symbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        val (regular, sale) = ShopHelper.getPriceDisplay(p, defaultData)
        // With a sale price, that price is shown as current and the regular price as the old one.
        // Without a sale, the regular price is current and the old-price text is empty. For
        // example, regular 20 and sale 15 show 15, with 20 struck through.
        binding.tvProductPrice.text = ShopHelper.formatPrice(sale.ifEmpty { regular }, settings, symbol)
        binding.tvOldPrice.text = if (sale.isEmpty()) "" else ShopHelper.formatPrice(regular, settings, symbol)
        // The strike-through flag is ORed in on every call. An empty text shows nothing either
        // way.
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val badge = ShopHelper.getDiscountBadge(p, defaultData).first
        // Visibility depends on on_sale alone. When there is no badge text, the generic sale label
        // is used.
        binding.tvSaleBadge.isVisible = p.on_sale
        binding.tvSaleBadge.text = badge.ifEmpty { getString(R.string.sale) }
        // Only the first part of the returned pair, the text, is used; null becomes empty.
        binding.tvStockStatus.text = ShopHelper.getStockStatus(requireContext(), p,
            ShopHelper.getSettingValue(settingsItems, "woocommerce_stock_format").orEmpty()).first.orEmpty()
    }

    private fun addRecentlyViewed(p: Value) {
        val list = ApiData.getInstance().getRecentlyViewedProducts(requireContext())
        // Removing any earlier entry keeps each product once. The newest goes to the front and the
        // list is cut to 10, so viewing the fourth item again moves it to first without growing
        // the list.
        list.removeAll { it.id == p.id }
        list.add(0, p)
        ApiData.getInstance().setRecentlyViewedProducts(requireContext(), list.take(10))
    }

    /** The cart line of this product, or of this variation. */
    private fun cartLine(p: Value) = ApiData.getInstance().getCartProducts(requireContext()).firstOrNull {
        // For the parent product, the line must have its id and no variation id. For a variation,
        // the line's variationId must equal the variation's id as a string.
        if (p.id == mainProduct.id) it.id == p.id && it.variationId.isNullOrEmpty() else it.variationId == p.id.toString()
    }

    /** Adds [quantity] of the product (or chosen variation) to the stored cart. */
    fun addToCart(product: Value) {
        val context = requireContext()
        val line = cartLine(product)
        val cart = ApiData.getInstance().getCartProducts(context)
        if (line != null) {
            // An existing line is removed and added back with the summed quantity, so it lands
            // wherever addCartProduct puts new lines. Its index is found by id and variation id.
            ApiData.getInstance().removeCartProduct(context, cart.indexOfFirst { it.id == line.id && it.variationId == line.variationId })
            // A non-numeric quantity counts as 0, so "2" plus 3 stores "5".
            line.quantity = ((line.quantity.toIntOrNull() ?: 0) + quantity).toString()
            ApiData.getInstance().addCartProduct(context, line)
        } else {
            val settings = ApiData.getInstance().getSettingsData(context)
            val symbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            val prices = ShopHelper.getPriceDisplay(product, defaultData)
            // Any id other than mainProduct's counts as a variation. The line then keeps the
            // parent's id and name and stores the variation id separately.
            val isVariation = product.id != mainProduct.id
            ApiData.getInstance().addCartProduct(context, CartProductItem().apply {
                id = mainProduct.id
                variationId = if (isVariation) product.id.toString() else ""
                name = mainProduct.name.orEmpty()
                // oldPrice always holds the regular price, even without a sale. price takes the
                // sale price when there is one.
                oldPrice = ShopHelper.formatPrice(prices.first, settings, symbol)
                price = ShopHelper.formatPrice(prices.second.ifEmpty { prices.first }, settings, symbol)
                quantity = this@ProductDetailsFragment.quantity.toString()
                // Falls back to the parent's first image when the variation has none, and is empty
                // if neither has one.
                imageUrl = (product.images.firstOrNull() ?: mainProduct.images.firstOrNull())?.src.orEmpty()
                averageRating = mainProduct.average_rating ?: "0"
                ratingCount = mainProduct.rating_count
                if (isVariation) {
                    attributes = product.attributes.orEmpty().joinToString(", ") { "${it.name}: ${it.option}" }
                    // Names are lowercased in selectedAttributes but kept as they are in the
                    // display text, such as "Color: Red".
                    selectedAttributes = product.attributes.orEmpty().map { CartProductItem.SelectedAttribute(it.name?.lowercase(), it.option) }
                }
                stockStatus = product.stock_status
                onSale = product.on_sale
                value = product
                originalProduct = mainProduct
            })
        }
        // The count is read again after writing, so the view shows what the cart now stores.
        cartQuantity = cartLine(product)?.quantity?.toIntOrNull() ?: 0
        binding.tvProductQuantity.text = cartQuantity.toString()
        cartViewModel.notifyCartChanged()
        sharedViewModel.updateCartCount()
        // Adding to an existing line leaves the line count, and so this badge, unchanged.
        setCartCount(ApiData.getInstance().getCartProducts(context).size)
        CartCountBadgeHandler(this)(true)
        ToastShowHandler(this)(getString(R.string.added_to_cart))
    }

    fun setCartCount(count: Int) {
        // A count of 0 hides both this badge and the title bar count.
        binding.tvCartCount.isVisible = count > 0
        binding.tvCartCount.text = count.toString()
        binding.amsTitleBar.setCartText(count.toString(), if (count > 0) View.VISIBLE else View.GONE)
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar.isVisible = loading
    }

    /** A variable product sells through a variation: add to cart waits for the choice. */
    fun updateCartState() {
        hasVariations = true
        binding.progressBar.isVisible = true
    }

    /** Picks the variation whose attributes match the choice and shows it. */
    fun applyVariationSelection(kind: Int, selection: HashMap<String, String>, pending: HashMap<String, String>) {
        // A variation matches when every attribute it lists equals the chosen value, ignoring
        // case, so {Color: red} matches Color: Red. A variation that lists no attributes matches
        // any choice. The first match in list order wins.
        val match = variationsList.firstOrNull { v -> v.attributes.orEmpty().all { selection[it.name].equals(it.option, true) } }
        if (match != null) selectVariant(match) else {
            // With no match, the parent becomes the product again, add to cart is hidden and the
            // unavailable text is shown.
            viewModel.product = mainProduct
            binding.tvStockStatus.text = getString(R.string.variation_unavailable)
            binding.btnAddCart.gone()
        }
    }

    fun selectVariant(variant: Value) {
        viewModel.product = variant
        showPrice(variant)
        // Add to cart comes back only when hideAddCart is off. Price, stock text and cart count
        // follow the variant.
        if (!hideAddCart) {
            binding.btnAddCart.isVisible = true
            binding.acvAddCartBackground.isVisible = true
        }
        cartQuantity = cartLine(variant)?.quantity?.toIntOrNull() ?: 0
        binding.tvProductQuantity.text = cartQuantity.toString()
    }

    fun requireApplication() = requireActivity().application

    fun loadReviews(id: Long) =
        viewModel.loadReviews(defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl.orEmpty(), id)

    /** The related products (collected since the view was made) load for the product now shown. */
    fun loadRelatedProducts(ids: List<Int>?) {
        // A null or empty id list leaves the related list as it is.
        if (!ids.isNullOrEmpty()) binding.productsView.pagingAdapter.refresh()
    }

    fun addProductReviews(id: Long) = addFragment(ReviewsFragmentNew())

    /**
     * Parses with inputFormat in the US locale and writes day, short month and year in the device
     * locale. Input that is null or fails to parse comes back unchanged, with null returned as
     * empty.
     */
    fun convertDate(date: String?, inputFormat: String, context: Context): String = try {
        SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(SimpleDateFormat(inputFormat, Locale.US).parse(date.orEmpty())!!)
    } catch (e: Exception) {
        date.orEmpty()
    }

    fun applyWishlistTint(on: Boolean) =
        binding.ivWishlist.setImageResource(if (on) R.drawable.app_data_icon_wishlist_selected else R.drawable.app_data_icon_wishlist_unselected)

    /**
     * The same as applyWishlistTint.
     */
    fun updateWishlistIcon(on: Boolean) = applyWishlistTint(on)

    fun notifyWishlistChanged(on: Boolean) {
        // This and onWishlistStateChanged only record a flag. Neither changes the icon.
        isInWishlist = on
    }

    fun onWishlistStateChanged(on: Boolean) {
        isWishlisted = on
    }

    /** A guest is sent to login; otherwise the product is added to or removed from the wishlist. */
    override fun wishlistClicked(id: String, add: Boolean, isSuccess: (Boolean) -> Unit) {
        // A missing login or an empty token counts as a guest.
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()
        if (token.isEmpty()) {
            isSuccess(false)
            sharedViewModel.resetLoginState()
            addFragment(LoginFragment())
            return
        }
        val urls = defaultData.api_version_info
        val url = if (add) urls?.api_ams_wc_post_wishlist_add?.apiUrl else urls?.api_ams_wc_post_wishlist_remove?.apiUrl
        // add chooses the add or remove endpoint. On success wishlistState becomes true for both
        // adding and removing. The caller gets the result either way.
        viewModel.changeWishList(requireContext(), url.orEmpty(), "Bearer $token", id, add) { ok ->
            if (ok) sharedViewModel.wishlistState.value = true
            isSuccess(ok)
        }
    }

    /** Starts the store's purchase flow for an in-app product. */
    fun startPurchase(sku: String, details: ProductDetails) {
        selectedDetails = details
        // The details are kept in selectedDetails. The sku is passed on wrapped as a success.
        ProductDetailsCallback(this, 25)(Resource.Success(sku))
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        // Only completed purchases are verified. The package name, the token and the purchase's
        // first product id are sent, and the answer arrives on viewModel.verified.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()
        viewModel.verifyPurchase(defaultData.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl.orEmpty(), "Bearer $token",
            IAPModel(requireContext().packageName, purchase.purchaseToken, purchase.products.firstOrNull()))
    }

    override fun onPurchaseCancelled() = openCheckoutResult(false)

    private fun openCheckoutResult(isSuccess: Boolean) {
        binding.progressBar.isVisible = false
        // The result screen is told not to show an order.
        addFragment(TransactionFragment().apply { arguments = bundleOf("is_success" to isSuccess, "show_order" to false) })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).currentActivity = java.lang.ref.WeakReference(this)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onBackNavigation()

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        // Other right buttons do nothing.
        if (rightButton == AMSTitleBar.RightButtonType.CART) ViewBindingUtils.openCart(this, defaultData, settingsItems)
    }

    /** Related products. */
    override fun openProductDetails(item: AMSPostListValue) {
        // A missing or non-numeric id opens product 0.
        addFragment(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to (item.itemId?.toLongOrNull() ?: 0L)) })
    }

    override fun onRefreshButtonClick() = showNoInternetScreen(defaultData, productId)
    /**
     * These related-product callbacks have no effect on this screen.
     */
    override fun onFilterClicked() {}
    override fun onSortingClicked() {}
    override fun refreshList() {}
    override fun toggleProductsUi(isGrid: Boolean) {}
    override fun addToCart(item: AMSPostListValue, count: Int) {}
    /** Related products: an in-app product is bought through the store, any other is no purchase. */
    override fun isIAP(id: String, isIAP: (Boolean) -> Unit) {
        // The check is enabled only when the Android IAP add-on status is 1. A missing config
        // counts as off.
        PurchaseCheckLambda(AppConfig.configData?.theme?.subscription_add_ons?.iap?.data?.android?.status == 1, this, id, isIAP, null).invokeSuspend(Unit)
    }

    companion object {
        /** The product (or its failure) came in: the loader goes. */
        fun prepareContent(fragment: ProductDetailsFragment) {
            // Both companion helpers only hide the progress bar.
            fragment.binding.progressBar.isVisible = false
        }

        fun prepareVariations(fragment: ProductDetailsFragment) {
            fragment.binding.progressBar.isVisible = false
        }
    }
}
