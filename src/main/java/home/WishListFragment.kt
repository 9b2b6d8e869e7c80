/*
 * Shows the user's wishlist as a product list and connects that list's callbacks to cart storage,
 * product-detail navigation, wishlist add/remove calls and an in-app purchase step. onViewCreated
 * first sets the StoreViewModel's token, wishlist URL and review flags, then sets the Compose
 * content; createView builds the list and, when online, calls loadWishListData. Wishlist results
 * arrive through LiveData and are appended to wishListItems, which openProductDetails and
 * addToCart later search by id. Cart and wishlist state is shared with other screens through
 * activity-scoped view models and ApiData storage. isIAP saves iapId, and onPurchaseUpdated sends
 * it for verification.
 */
package home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.fennetro.android.BaseApplication
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentWishListBinding
import app.fennetro.android.interfaces.ProductPagingInterface
import app.fennetro.android.interfaces.PurchaseCallback
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.wishlist.AddWishList
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.SharedViewModel
import app.fennetro.posts.StoreViewModel
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import app.database.schema.BaseFragment
import data.BaseRepository
import viewmodel.ProductListRepository
import com.android.billingclient.api.Purchase
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WishListFragment : BaseFragment<StoreViewModel, FragmentWishListBinding, ProductListRepository>(),
    ProductPagingInterface,
    AMSTitleBarListener, AMSProductListener,
    PurchaseCallback {

    private var billingClient: com.android.billingclient.api.BillingClient? = null
    /**
     * Time in milliseconds of the last isIAP call that got through the debounce check. It starts
     * at 0, so the first call always passes.
     */
    private var lastInvokeTime: Long = 0

    /**
     * Passed to getWishList and updateData on every load. It is false until onRefreshButtonClick
     * sets it, and nothing in this class sets it back to false.
     */
    private var refreshRequested = false
    /**
     * When true, onHiddenChanged calls handlePendingRefresh instead of its own refresh check. It
     * is public and is not set anywhere in this class.
     */
    var pendingRefresh = false
    /**
     * Holds every list delivered by the wishlist LiveData, appended in order and never cleared
     * here. Product lookups by id take the first match in it.
     */
    private val wishListItems = mutableListOf<Value>()

    // Dashboard posts
    private val cartViewModel: DashboardViewModel by activityViewModels()

    /**
     * Shared with the host activity, so other screens see the same instance. It supplies
     * profile-update and wishlist-change events, resets the login state, and updates the cart
     * count.
     */
    private val loginViewModel: SharedViewModel by activityViewModels()

    /**
     * Its refreshList event makes this screen recount the cart badge. addToCart calls
     * notifyCartChanged on it so other observers learn about cart edits.
     */
    val productsViewModel: CartViewModel by activityViewModels()

    /**
     * Passed to createProductList to choose grid or list layout. onViewCreated sets it from
     * product_view_style, and toggleProductsUi overwrites it.
     */
    private var isGridView: Boolean = true

    /**
     * Product id saved by isIAP when in-app purchases are enabled. onPurchaseUpdated sends a
     * verification request only when this is non-empty.
     */
    var iapId: String = ""
    var productDetails: com.android.billingclient.api.ProductDetails? = null
    var billingSessionId = ""

    /**
     * Debounce window for isIAP. For example, calls at 5000 ms and 5600 ms are 600 ms apart, so
     * the second one returns without calling its callback.
     */
    private val clickIntervalMs: Long = 1000

    @Composable
    fun createView() {
        val isFilter =
            AppConfig.configData?.theme?.app_settings?.product_settings?.show_filter_on_listing_page
        val isSort =
            AppConfig.configData?.theme?.app_settings?.product_settings?.show_sort_on_listing_page
        val isNetworkAvailable =
            ShopHelper.isNetworkAvailable(requireContext())
        // Online, this builds the list and starts loading the wishlist. Offline, it hides the
        // spinner and switches the list to its timeout state.
        if (isNetworkAvailable) {
            getBinding().ivNoInternet.isVisible = false
            // The add-to-cart flag is true only when the config value equals exactly 1. A missing
            // config makes the comparison false.
            getBinding().amsProductListComposeView.createProductList(isGridView, false, false,
                AppConfig.configData?.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1)
            loadWishListData()
        } else {
            getBinding().progressBar.isVisible = false
            getBinding().amsProductListComposeView.SetTimeOut()
            getBinding().amsProductListComposeView.showTimeOut(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Default data for the view model
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Stored default data is handed to the view model before any load starts.
        viewModel.amsCartSelected = defaultData

        viewModel.amsProductInterface = this@WishListFragment

        val userDetails = ApiData.getInstance().getLoginData(requireContext())
        // The Bearer prefix is added once here, and the view model uses this value as the
        // authorization header.
        val accessToken = "Bearer ${userDetails?.access_token}"
        viewModel.accesToken = accessToken

        // The !! operator throws NullPointerException if the default data has no wishlist
        // endpoint, so that URL must be present for the view to be created.
        viewModel.amsWishListUrl = defaultData.api_version_info?.api_ams_wc_get_wishlist?.apiUrl!!
        // Launched on the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectPagingFlow() }

        // Settings data
        val settingsData = ApiData.getInstance().getSettingsData(requireContext())
        // Each flag is switched on only when the first setting with that id has the value exactly
        // "yes". Otherwise the view model keeps its current value.
        settingsData?.let { data ->

            val reviewRating = data.filter { settings ->
                settings.id == "woocommerce_enable_review_rating"
            }
            if (reviewRating.isNotEmpty()) {
                if (reviewRating[0].value == "yes") {
                    viewModel.enableReviewRating = true
                }
            }
            val reviews = data.filter { settings ->
                settings.id == "woocommerce_enable_reviews"
            }
            if (reviews.isNotEmpty()) {
                if (reviews[0].value == "yes") {
                    viewModel.enableReviews = true
                }
            }
        }

        // Shows the stored wishlist size right away, before any network result arrives.
        updateWishListCount()

        val composeView = getBinding().cvProductList
        // createView runs inside composition, so this is what triggers the first build and load.
        composeView.setContent {
            createView()
        }

        // Title Bar
        getBinding().titleBarPosts.setTitleBarListener(this@WishListFragment)

        ShopHelper.currentScreen = "WishListFragment"

        getBinding().amsProductListComposeView.setListener(this)

        // Calling toString on a missing nullable value gives the text "null", which is then passed
        // on as the shape.
        getBinding().amsProductListComposeView.setImageShape(
            defaultData?.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
        )

        getBinding().amsProductListComposeView.setImageRatio(
            defaultData?.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()
        )

        // sync grid view
        isGridView = defaultData.theme?.app_settings?.product_settings?.product_view_style == "grid"


        // fromBottom is true only when the key exists and holds true. Casting to HomeActivity
        // throws ClassCastException under any other host; the catch prints that error and leaves
        // the title bar's left button as it was.
        try {
            if (arguments != null) {
                val bundle = this.requireArguments()
                val fromBottom = bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")
                if (fromBottom) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        getBinding().titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        getBinding().titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        getBinding().titleBarPosts.setTitleBarStaticHeading(resources.getString(R.string.wishlist))
        getBinding().titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.CART)
        // Puts the shared list view in wishlist mode, which differs from its ordinary product
        // listing.
        getBinding().amsProductListComposeView.isWishlist(true)

        // Every emission is appended, not substituted, so repeated loads add more entries to
        // wishListItems.
        viewModel.arrayListMyAppMySiteGetWishListValue.observe(viewLifecycleOwner, Observer {
            addWishListItems(it)
        })
        // Only a false value has an effect: it hides the progress bar. A true value is ignored.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (!it) {
                hideLoading()
            }
        })
        // Every emission stops the pull-to-refresh indicator. A false value also starts a new
        // refresh.
        viewModel.showToast.observe(viewLifecycleOwner, Observer {
            getBinding().amsProductListComposeView.isPostRefreshing(false)
            if (!it) {
                refreshList()
            }
        })

        loginViewModel.userProfileUpdated.observe(viewLifecycleOwner, Observer {
            if (it){
                updateWishListCount()
            }
        })
        // The badge shows the total of all item quantities. For example, quantities "2" and "3"
        // give 5. A total of 0 hides the badge text, and the activity badge is refreshed in both
        // cases.
        productsViewModel.refreshList.observe(
            viewLifecycleOwner, Observer {
                it?.let { isList ->
                    if (isList) {
                        val cartProducts = ApiData.getInstance().getCartProducts(
                            requireContext()
                        )
                        val count = cartProducts.sumOf { item ->
                            val quantity: Int = item.quantity.toInt()
                            quantity
                        }
                        if (count == 0) {
                            getBinding().titleBarPosts.setCartText("0", View.GONE)
                            (activity as HomeActivity).refreshCartBadge()
                        }else{
                            getBinding().titleBarPosts.setCartText(count.toString(), View.VISIBLE)
                            (activity as HomeActivity).refreshCartBadge()
                        }
                    }
                }
            }
        )

        // Wishlist change events are handled by WishListObserver, which is given this fragment.
        loginViewModel.wishlistChanged.observe(viewLifecycleOwner, WishListObserver(2, this))
        viewModel.profile.observe(viewLifecycleOwner, WishListProfileCallback(this))
        // The transaction result screen opens with the same success flag that was emitted.
        viewModel.isLocallyWishlisted.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) openCheckoutResult(true) else openCheckoutResult(false)
        }

    }

    /**
     * Starts two coroutines on the fragment's own scope that run at the same time: the wishlist
     * fetch and the dashboard data fetch. updateData is called at once, without waiting for either
     * of them.
     */
    private fun loadWishListData() {
        lifecycleScope.launch {
            viewModel.getWishList(viewModel.amsWishListUrl.toString(), refreshRequested)
        }
        lifecycleScope.launch {
            cartViewModel.getData()
        }
        getBinding().amsProductListComposeView.updateData(refreshRequested)
    }

    /**
     * Returns an empty label paired with the current context. requireContext throws if the
     * fragment is not attached.
     */
    fun createProductListState(): Pair<String, Context> {
        return Pair("", requireContext())
    }

    /**
     * Always hides the spinner. It replaces the list content with the empty message only when the
     * caller reports empty and no items have been appended to wishListItems.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        getBinding().progressBar.isVisible = false
        if (isEmpty && wishListItems.isEmpty()) {
            // Empty View(No Items)
            getBinding().cvProductList.setContent {
                val theme = ShopHelper.customTheme
                val colors = ShopHelper.customColors
                ApiData.getInstance().let {
                    // The content is wrapped in the app theme so that the icon and text use the
                    // custom primary color and font.
                    AppMyTheme(
                        customTheme = theme,
                        customColors = colors
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = 45.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // empty icon
                            androidx.compose.material3.Icon(
                                painter = painterResource(id = R.drawable.ams_ic_cart),
                                contentDescription = "",
                                modifier = Modifier.wrapContentSize(),
                                tint = AppMyTheme.customColors.primary
                            )
                            // empty message
                            androidx.compose.material3.Text(
                                text = resources.getString(R.string.wishListEmpty),
                                color = AppMyTheme.customColors.primary,
                                fontFamily = ShopHelper.getCustomFontFamily(),
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(10.dp)
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Offline, the count is left unchanged. Online, it shows the stored wishlist size, not the
     * size of wishListItems.
     */
    fun updateWishListCount() {
        if (ShopHelper.isNetworkAvailable(requireContext())) {
            getBinding().amsProductListComposeView.count(
                ApiData.getInstance().getWishListData(requireContext()).size.toString()
            )
        }
    }


    /**
     * The show_order key is written only on failure. On success the key is absent and only
     * is_success is true.
     */
    fun openCheckoutResult(isSuccess: Boolean) {
        val fragment = TransactionFragment()
        val bundle = Bundle()
        if (!isSuccess) {
            bundle.putBoolean("show_order", false)
        }
        bundle.putBoolean("is_success", isSuccess)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    /**
     * An empty list after the append clears the stored wishlist. Otherwise the empty-wishlist
     * image is hidden. The count is updated before the stored list is cleared.
     */
    private fun addWishListItems(list: List<Value>) {
        wishListItems.addAll(list)
        updateWishListCount()
        if (wishListItems.isEmpty()) {
            ApiData.getInstance().setWishListData(requireContext(), arrayListOf())
        } else {
            getBinding().ivEmptyWishlist.isVisible = false
        }
    }

    /**
     * A cancelled purchase shows the same failure screen as a failed one.
     */
    override fun onPurchaseCancelled() {
        openCheckoutResult(false)
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        // Only a purchase whose state equals 1 leads to verification, and only when isIAP has
        // saved an id before.
        if (purchase.purchaseState == 1) {
            val iapModel =
                IAPModel(requireContext().packageName, purchase.purchaseToken, iapId)
            if (iapId.isNotEmpty()) {
                // The !! operator throws if the config has no verification endpoint.
                viewModel.postVerifyPurchase(
                    AppConfig.configData?.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl!!,
                    iapModel
                )
            }
            viewModel.localPurchaseResponse.observe(viewLifecycleOwner, Observer {
            })

        }
    }

    override fun getApp(): Application = requireActivity().application

    /**
     * The feature counts as enabled only when the config status equals 1. A call inside the
     * debounce window returns without calling isIAP, so the caller gets no answer. When enabled,
     * iapId is set on the IO dispatcher and true is delivered on the main thread. When disabled,
     * false is delivered at once.
     */
    override fun isIAP(id: String, isIAP: (Boolean) -> Unit) {
        val iap = AppConfig.configData
            ?.theme
            ?.subscription_add_ons
            ?.iap
            ?.data
            ?.android
            ?.status == 1

        // Prevent multiple invocation
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastInvokeTime < clickIntervalMs) return
        lastInvokeTime = currentTime

        if (iap) {
            lifecycleScope.launch(Dispatchers.IO) {
                iapId = id
                withContext(Dispatchers.Main) { isIAP.invoke(true) }
            }
        } else {
            isIAP.invoke(false)
        }
    }

    /**
     * A missing or empty token counts as logged out: the callback gets false, the login state is
     * reset, and the login screen opens. Otherwise the same product id is sent to the add or
     * remove endpoint. The callback gets true only if the view model calls onSuccess.
     */
    override fun wishlistClicked(id: String, add: Boolean, isSuccess: (Boolean) -> Unit) {
        val userDetails = ApiData.getInstance().getLoginData(requireContext())
        val accessToken = userDetails?.access_token ?: ""
        if (accessToken.isNotEmpty()) {
            if (add) {
                val onSuccess: (Boolean) -> Unit = {
                    isSuccess(true)
                }
                val accessToken = "Bearer $accessToken"
                val wishList = AddWishList(id)
                // The !! operator throws if the config has no add endpoint. The remove branch
                // below has the same requirement.
                viewModel.postWishListAdd(
                    AppConfig.configData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!,
                    wishList,
                    accessToken,
                    onSuccess
                )
            } else {
                val onSuccess: (Boolean) -> Unit = {
                    isSuccess(true)
                }
                val accessToken = "Bearer $accessToken"
                val wishList = AddWishList(id)
                viewModel.postWishListRemove(
                    AppConfig.configData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!,
                    wishList,
                    accessToken,
                    onSuccess
                )
            }
        }else{
            isSuccess(false)
            loginViewModel.resetLoginState()
            addFragment(LoginFragment())
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // attachToParent is false because the fragment machinery attaches the returned root view.
        return FragmentWishListBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<StoreViewModel> {
        return StoreViewModel::class.java
    }

    override fun getRepository(): BaseRepository? {
        // The repository wraps an API built by the base class's remote data source, and the view
        // model uses it for network calls.
        return ProductListRepository(
            remoteDataSource.buildApi(
                ApiInterface::class.java
            )
        )
    }

    override fun hideLoading() {
        getBinding().progressBar.isVisible = false
    }

    /**
     * Shows the list again and refreshes it. refreshList checks connectivity again before
     * reloading.
     */
    override fun onNetworkAvailable() {
        getBinding().ivNoInternet.isVisible = false
        getBinding().amsProductListComposeView.isVisible = true
        refreshList()
    }

    /**
     * Hides the list and shows the theme's no-internet image in its place.
     */
    override fun onNetworkLost() {
        getBinding().ivNoInternet.isVisible = true
        getBinding().ivNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
        getBinding().amsProductListComposeView.isVisible = false
    }

    override fun onAttach(context: Context) {
        // The application keeps a weak reference so it can reach this screen without stopping the
        // fragment from being garbage-collected. onDetach clears it.
        super.onAttach(context)
        (requireActivity().application as BaseApplication).currentActivity =
            WeakReference(this@WishListFragment)
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity().application as BaseApplication).currentActivity = null
    }


    /** AMSTitleBar **/
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Left-button handling is delegated to setLeftButton2, which is given this fragment.
        setLeftButton2(leftButton, this)
    }

    /** Product List listener **/
    override fun onRefreshButtonClick() {

        // Offline, a tap does nothing. Online, it hides the no-internet icon, tells the activity
        // the network is back, marks the load as a refresh and reloads.
        val isNetworkAvailable =
            ShopHelper.isNetworkAvailable(requireContext())
        if (isNetworkAvailable) {

            getBinding().ivNoInternet.isVisible = false
            (requireActivity() as HomeActivity).onNetworkRestored()
            refreshRequested = true
            loadWishListData()
        }
    }

    override fun onFilterClicked() {
        // NOOP
    }

    override fun onSortingClicked() {
        // NOOP
    }


    /**
     * Items are matched by comparing the id as a string, and getItem[0] throws if no item matches.
     * When itemId is null, productId becomes 0.
     */
    override fun openProductDetails(item: AMSPostListValue) {

        val getItem = wishListItems.filter { data ->
            data.id.toString() == item.itemId
        }
        val selectedProduct = getItem[0]
        val productId = item.itemId?.toLong() ?: 0L
        // move to product details

        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // A null web-view flag goes straight to the native details screen. When the flag equals 1
        // and the product has a permalink, the product opens in the external web view. Every other
        // case uses the native details screen, with the selected product stored first.
        if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == null) {
            ApiData.getInstance()
                .setSelectedProduct(requireContext(), selectedProduct)
            val productDetailsFragment = ProductDetailsFragment()
            val arguments = Bundle()
            arguments.putLong("product_id", productId)
            productDetailsFragment.arguments = arguments
            addFragment(productDetailsFragment)
        } else {
            if (ApiData.getInstance()
                    .getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
            ) {
                if (!selectedProduct.permalink.isNullOrEmpty()) {
                    val externalWebFragment = ExternalWebFragment()
                    val arguments = Bundle()
                    arguments.putString("url", selectedProduct.permalink)
                    externalWebFragment.arguments = arguments
                    addFragment(externalWebFragment)
                } else {
                    ApiData.getInstance().setSelectedProduct(
                        requireContext(),
                        selectedProduct
                    )
                    val productDetailsFragment = ProductDetailsFragment()
                    val arguments = Bundle()
                    arguments.putLong("product_id", productId)
                    productDetailsFragment.arguments = arguments
                    addFragment(productDetailsFragment)
                }
            } else {
                ApiData.getInstance().setSelectedProduct(
                    requireContext(),
                    selectedProduct
                )
                val productDetailsFragment = ProductDetailsFragment()
                val arguments = Bundle()
                arguments.putLong("product_id", productId)
                productDetailsFragment.arguments = arguments
                addFragment(productDetailsFragment)
            }
        }
    }

    /**
     * Delegates to onRefreshButtonClick, which checks the network again and sets the refresh flag.
     */
    override fun refreshList() {
        val isNetworkAvailable =
            ShopHelper.isNetworkAvailable(requireContext())
        if (isNetworkAvailable) {
            getBinding().ivNoInternet.isVisible = false
            onRefreshButtonClick()
        }
    }

    /**
     * Only stores the flag. The list picks it up the next time createView builds it.
     */
    override fun toggleProductsUi(isGrid: Boolean) {
        isGridView = isGrid
    }


    var productViewStyle = ""
    /**
     * A count of 0 removes the cart entry at its found index. An existing entry gets its quantity
     * set to count. A new product is added as a CartProductItem that holds both formatted prices
     * and the wishlist item itself.
     */
    override fun addToCart(item: AMSPostListValue, count: Int) {
        val postList = wishListItems.filter { data ->
            data.id.toString() == item.itemId
        }
        // Throws if the product is not in wishListItems, so the list and wishListItems must stay
        // in step.
        val postItem = postList[0]
        val cartItems = ApiData.getInstance().getCartProducts(requireContext())
        // position of this product in the cart, -1 if absent
        val id = cartItems.indexOfFirst { it.value?.id == postItem.id }
        if (count == 0){
            ApiData.getInstance().removeCartProduct(requireContext(), id)
        }else{
            if (id >= 0) {
                // update quantity
                ApiData.getInstance()
                    .setCartQuantityWithId(requireContext(), postItem.id, count.toString())
            } else {
                // get pricing data & calculate price/price range
                val defaultData = ApiData.getInstance().getDefaultData(requireContext())
                val settings = ApiData.getInstance().getSettingsData(requireContext())
                // The first value of the pair becomes the old price and the second becomes the
                // current price, both formatted with the stored currency symbol. The !! on
                // settings throws if no settings are stored.
                val priceData = ShopHelper.getPriceDisplay(
                    details = postItem,
                    defaultData = defaultData
                )

                val cartProduct = CartProductItem()

                cartProduct.name = postItem.name.toString()
                cartProduct.oldPrice = ShopHelper.formatPrice(
                    priceData.first,
                    settings!!,
                    (AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
                )
                cartProduct.price = ShopHelper.formatPrice(
                    priceData.second,
                    settings,
                    (AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
                )
                cartProduct.quantity = count.toString()
                cartProduct.imageUrl = if (!postItem.images.isNullOrEmpty()) {
                    postItem.images?.get(0)?.medium ?: ""
                } else {
                    ""
                }
                cartProduct.id = postItem.id
                cartProduct.variationId = ""
                cartProduct.points = 0.0
                cartProduct.stockStatus = postItem.stock_status
                cartProduct.value = postItem
                cartProduct.onSale = postItem.on_sale
                cartProduct.originalProduct = postItem
                // add cart product with quantity
                ApiData.getInstance().addCartProduct(requireContext(), cartProduct)
            }
        }
        // A new observer is registered on every add-to-cart call. For logged-in users each true
        // emission updates the server-side cart count.
        cartViewModel.data.observe(viewLifecycleOwner, Observer {
            if (it) {
                if (ApiData.getInstance().isLoggedUser(requireContext())) {
                    loginViewModel.updateCartCount()
                }
            }
        })
        productsViewModel.notifyCartChanged()
            // The badge is first set to the total quantity and then, below, to the number of cart
            // lines. The second value wins. For example, lines with quantities 2 and 3 show 5 for
            // a moment and then 2.
            val cartProducts = ApiData.getInstance().getCartProducts(
                requireContext()
            )
            val count = cartProducts.sumOf { item ->
                val quantity: Int = item.quantity.toInt()
                quantity
            }
            if (count == 0) {
                getBinding().titleBarPosts.setCartText("0", View.GONE)
            }else{
                getBinding().titleBarPosts.setCartText(count.toString(), View.VISIBLE)
                (activity as HomeActivity).refreshCartBadge()
            }
        val items = ApiData.getInstance().getCartProducts(requireContext()).size
        if (items == 0){
            getBinding().titleBarPosts.setCartText("0", View.GONE)
        }else {
            getBinding().titleBarPosts.setCartText(items.toString(), View.VISIBLE)
            (activity as HomeActivity).refreshCartBadge()
        }

    }

    /**
     * A pending refresh takes priority whether the screen is shown or hidden. Otherwise the list
     * refreshes only when the screen becomes visible and isCartSynced is already true.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Screen visibility updated
        if (pendingRefresh) {
            handlePendingRefresh()
        } else if (!hidden && ShopHelper.isCartSynced) {
            refreshList()
            ShopHelper.isCartSynced = true
        }
    }

    // Cart Item
    override fun onRightButtonClick(leftButton: AMSTitleBar.RightButtonType) {
        // The interface's default handling runs first, and then the button type is handled here.
        super<AMSTitleBarListener>.onRightButtonClick(leftButton)
        when (leftButton) {
            AMSTitleBar.RightButtonType.NONE -> {
                // NOOP
            }

            AMSTitleBar.RightButtonType.WISH -> {
                // Login state is read from the isLoggedIn flag in the named shared preferences,
                // which defaults to false. Logged-out users go to the login screen, and logged-in
                // users get a new wishlist screen.
                if (!requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getBoolean("isLoggedIn", false)
                ) {
                    addFragment(LoginFragment())
                } else {
                    addFragment(WishListFragment())
                }
            }

            AMSTitleBar.RightButtonType.MENU -> {
                // NOOP
            }

            AMSTitleBar.RightButtonType.CART -> {
                // Opening the cart needs the stored default data and settings, which are passed to
                // ViewBindingUtils.openCart.
                val defaultData = ApiData.getInstance().getDefaultData(requireContext())
                val settings = ApiData.getInstance().getSettingsData(requireContext())
                ViewBindingUtils.openCart(this, defaultData, settings)
            }

            else -> {}
        }
    }

    /**
     * The search callbacks only forward to the title bar interface's default behavior.
     */
    override fun onSearchBarClicked() {
        super<AMSTitleBarListener>.onSearchBarClicked()
    }

    override fun onSearchClearClicked() {
        super<AMSTitleBarListener>.onSearchClearClicked()
    }

    override fun onSearchFinished(query: String?) {
        super<AMSTitleBarListener>.onSearchFinished(query)
    }
}
