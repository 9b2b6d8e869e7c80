/*
 * Builds the home tab. Two fixed sections come first: the cart and the recently viewed products.
 * Below them go the async dashboard sections that the server returns. Content is fetched when the
 * device is online and the endpoint is configured, and it is always drawn from the copy stored by
 * ApiData. The fragment also serves the card binders and listeners in its package: it updates the
 * cart, the badge and the wish list, and it opens products, posts and pages. The network observer
 * and the timeout view rely on the two fixed sections staying the first children of llDashboard.
 */
package home

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.BaseFragment
import app.database.schema.RepositoryViewModelFactory
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentHomeBinding
import app.fennetro.android.databinding.ItemHomeSectionBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.wishlist.AddWishList
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.DashboardViewModel2
import app.fennetro.posts.SharedViewModel
import app.fennetro.posts.StoreViewModel
import app.fennetro.android.BaseApplication
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils.asHtmlString2
import com.appmysite.baselibrary.utils.AMSViewUtils.setDebouncedClickListener
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.google.gson.Gson
import fragments.CategoryListFragment
import handlers.UiActionLambda
import com.google.gson.reflect.TypeToken
import u.BlogCategoriesAdapter
import u.PageAdapter
import viewmodel.DashboardRepository
import viewmodel.ProductListRepository

/**
 * The home tab: the async dashboard's sections (product rows, categories, posts, pages) under the
 * stored cart and the recently viewed products.
 */
class HomeFragment : BaseFragment<DashboardViewModel2, FragmentHomeBinding, DashboardRepository>(), AMSTitleBarListener {
    /**
     * Replaced from ApiData in onViewCreated; until then it is an empty DefaultData, whose
     * endpoint lookups give null.
     */
    var defaultData = DefaultData()
    var settingsData: SettingsData? = null
    /**
     * The store's stock format setting, or an empty string when the settings do not contain it.
     */
    var stockFormat = ""
    var showRatings = false
    var apiUrl = ""
    /**
     * Keeps the last result of queryInAppProduct, which is null when the billing query found no
     * product.
     */
    var productDetails: ProductDetails? = null
    /**
     * Each of these adapter fields points to the adapter of the last dashboard section of its
     * kind, because addSection overwrites it for every matching section.
     */
    var categoryAdapter: RecyclerView.Adapter<*>? = null
    var reviewAdapter: RecyclerView.Adapter<*>? = null
    var productAdapter: RecyclerView.Adapter<*>? = null
    var productAdapter2: RecyclerView.Adapter<*>? = null
    var recentProductsAdapter: HomeListAdapter<Value>? = null
    /**
     * Set in onViewCreated to the root of the recently viewed section, so that code outside this
     * class can show or hide the whole strip.
     */
    lateinit var mRecentlyAddedProductLayoutParent: View
    lateinit var cartProductsAdapter: HomeListAdapter<CartProductItem>
    lateinit var mCartLayoutParent: View

    /**
     * The JVM getter name is fixed to secondaryViewModel so that it does not clash with the
     * explicit getSecondaryViewModel method.
     */
    @get:JvmName("secondaryViewModel")
    val secondaryViewModel: SharedViewModel by activityViewModels()
    private val activityDashboard: DashboardViewModel by activityViewModels()
    /**
     * Lazy, because remoteDataSource and the application are only ready once the fragment is
     * attached. This model is scoped to this fragment, not to the activity.
     */
    private val storeViewModel by lazy {
        ViewModelProvider(this, RepositoryViewModelFactory(ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java)), getApp()))[StoreViewModel::class.java]
    }
    private val gson = Gson()

    override fun getViewModelClass() = DashboardViewModel2::class.java

    override fun getFragmentRepository() = DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentHomeBinding.inflate(inflater, container, false)

    fun getSecondaryViewModel() = secondaryViewModel

    fun getHomeViewModel() = activityDashboard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default data and settings are loaded before anything reads the endpoints or the
        // store settings.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        stockFormat = setting("woocommerce_stock_format")
        // Ratings show only when the store setting is exactly "yes". A missing setting reads as an
        // empty string, so ratings stay off.
        showRatings = setting("woocommerce_enable_review_rating") == "yes"
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.lbl_home))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
        binding.amsTitleBar.setRightButton(listOf(AMSTitleBar.RightButtonType.WISH, AMSTitleBar.RightButtonType.CART))
        binding.amsTitleBar.setSearchBarVisibility(View.VISIBLE)
        binding.amsTitleBar.setTitleBarListener(this)
        // The shimmer colour's ARGB Int is widened to a Long and masked to its low 32 bits, so an
        // opaque colour such as 0xFFEEEEEE stays 0x00000000FFEEEEEE and does not get sign-extended
        // to a negative Long.
        val shimmer = AMSThemeColorUtils.getShimmerColor().toArgb().toLong() and 0xFFFFFFFFL
        binding.ivTimeout.setDebouncedClickListener(HomeActionsLambda(this, 11))
        // While content loads, a two-column grid of placeholder cells is shown.
        binding.cvShimmer.setContent { LazyVerticalGrid(GridCells.Fixed(2)) { ProductGridBuilder(shimmer)(this) } }
        // The cart section is inflated first and the recently viewed section second. This makes
        // them children 0 and 1 of llDashboard, which showDashboard keeps and the timeout check
        // counts on.
        cartProductsAdapter = HomeListAdapter(R.layout.item_home_product_card, ArrayList(), ProductCardBinder(this, DashboardDataItem()))
        mCartLayoutParent = section(getString(R.string.your_cart), cartProductsAdapter).root
        recentProductsAdapter = HomeListAdapter(R.layout.item_home_product_row, ArrayList(), ProductCardBinder2(this))
        mRecentlyAddedProductLayoutParent = section(getString(R.string.recently_viewed), recentProductsAdapter!!).root
        storeViewModel.wishListResult.observe(viewLifecycleOwner) { WishListResultObserver(this)(it) }
        // The shared dashboard signal reloads content only when its value is exactly
        // "HomeFragment". Other values are ignored.
        activityDashboard.dashboardLiveData.observe(viewLifecycleOwner) { if (it == "HomeFragment") loadContent() }
        ViewModelProvider(requireActivity())[NetworkViewModel::class.java].networkConnection.observe(viewLifecycleOwner) {
            // The timeout icon shows only when the device is offline and llDashboard holds no more
            // than the two fixed sections, so dashboard sections already on screen are not
            // covered.
            HomeTabCallback({ connected -> binding.ivTimeout.isVisible = !connected && binding.llDashboard.childCount <= 2 }, this, 0)(it)
        }
        // The profile is requested only for a signed-in user. The auth header is the stored token
        // type and access token joined by a space.
        ApiData.getInstance().getLoginData(requireContext())?.let { login ->
            getViewModel().userProfile.observe(viewLifecycleOwner, UserProfileObserver(this)::invoke)
            defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl?.let { getViewModel().loadUserProfile(it, "${login.token_type} ${login.access_token}") }
        }
        // The cart is refreshed before loadContent, so the fixed sections show the stored cart
        // even when the dashboard fetch is skipped or fails.
        refreshCart()
        loadContent()
    }

    /**
     * The fragment is shown and hidden rather than recreated, so the cart is read again each time
     * it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshCart()
    }

    /** The cart strip, the badge and the quantities on the cards follow the stored cart. */
    private fun refreshCart() {
        // The cart section is refreshed first, then the badge and then the recently viewed strip.
        // Kind 10 with a (true, null) pair then brings the cards up to date.
        CartVisibilityUpdater(this)(true)
        CartBadgeUpdater2(this)(true)
        RecentlyViewedUpdater(this)(true)
        HomeActionsLambda(this, 10)(Pair(true, null))
    }

    /**
     * Returns the value of the first setting with this id as text. It returns an empty string when
     * the settings are missing, the id is absent or the value is null.
     */
    private fun setting(id: String) = settingsData?.firstOrNull { it.id == id }?.value?.toString().orEmpty()

    /** Fetches the dashboard when online, then shows what is stored; the timeout view shows when nothing is. */
    fun loadContent() {
        // With no endpoint configured, or with no network, nothing is fetched and the stored
        // dashboard is drawn straight away.
        val url = defaultData.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl
        if (url == null || !ShopHelper.isNetworkAvailable(requireContext())) return showDashboard()
        binding.ivTimeout.visibility = View.GONE
        binding.cvShimmer.visibility = View.VISIBLE
        // The completion handler can run off the main thread. view?.post moves showDashboard back
        // onto the UI thread and skips it when the view is already gone. It runs on failure as
        // well, so the stored data is shown either way.
        getViewModel().loadAsyncDashboard(url).invokeOnCompletion { view?.post { showDashboard() } }
    }

    private fun showDashboard() {
        // Returns at once if the view has been destroyed before this runs.
        if (view == null) return
        binding.cvShimmer.visibility = View.GONE
        // Removes every dashboard section and keeps the first two children. With 7 children, the 5
        // from index 2 onward are removed.
        binding.llDashboard.removeViews(2, binding.llDashboard.childCount - 2)
        val items = ApiData.getInstance().getDashboardData(requireContext())
        // The timeout view shows when nothing is stored, so an empty dashboard is never a blank
        // screen.
        binding.ivTimeout.isVisible = items.isEmpty()
        items.forEach(::addSection)
    }

    private fun section(title: String, adapter: RecyclerView.Adapter<*>, vertical: Boolean = false) =
        ItemHomeSectionBinding.inflate(layoutInflater, binding.llDashboard, true).apply {
            tvSectionTitle.text = title
            rvSection.layoutManager = LinearLayoutManager(requireContext(), if (vertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
            rvSection.adapter = adapter
        }

    private fun addSection(item: DashboardDataItem) {
        // item.value comes from JSON in a loosely typed form, so it goes back through a Gson tree
        // to be read as a list of Value. If the conversion gives null, the section is skipped.
        val values: ArrayList<Value> = gson.fromJson(gson.toJsonTree(item.value), object : TypeToken<ArrayList<Value>>() {}.type) ?: return
        // The typed list is written back onto the item, so click listeners that later receive the
        // item, such as the more-links, see Value objects.
        item.value = values
        // Empty sections are skipped, so no title is shown without a row under it.
        if (values.isEmpty()) return
        val title = item.label.asHtmlString2()
        when (item.item_type) {
            "product_categories" -> section(title, tiles(values, { it.name }) { ProductListLauncher(this)(it.id.toString(), it.name.orEmpty(), it.count.toString()) }.also { categoryAdapter = it })
                .more { addFragment(CategoryListFragment().apply { arguments = bundleOf("postTitle" to title) }) }
            "blog_categories" -> section(title, BlogCategoriesAdapter(requireContext(), values, item.style, HomeContentLambda(this))).more { addFragment(BlogPostFragment().apply { arguments = bundleOf("postTitle" to title) }) }
            "blogs" -> section(title, tiles(values, { it.title.rendered }, BlogClickHandler(this)).also { reviewAdapter = it })
            "pages" -> section(title, PageAdapter(values, HomeActionsLambda(this, 1)), true).more(DashboardMoreClickListener(this, item))
            "main_banner" -> section(title, HomeListAdapter(R.layout.item_home_product_row, values, ProductCardBinder2(this)).also { productAdapter2 = it })
            else -> {
                // Any other item type, sale_products included, becomes a horizontal row of product
                // cards. The binder gets each product's images.
                val binder = ProductItemBinder(this)
                val products = section(title, HomeListAdapter(R.layout.item_home_product, values) { i, v, _, row -> binder(i, v, v.images, row) }.also { productAdapter = it })
                // Only sale_products sections get a more-link.
                if (item.item_type == "sale_products") products.more(SaleProductsClickListener(this, item))
            }
        }
    }

    /**
     * The more-link is hidden by default in the section layout, and this shows it with a debounced
     * click.
     */
    private fun ItemHomeSectionBinding.more(onClick: (View) -> Unit) {
        tvSectionMore.visibility = View.VISIBLE
        tvSectionMore.setDebouncedClickListener(onClick)
    }

    /**
     * A generic image tile. The label goes through HTML decoding and the image is the product's
     * first image, or none when it has none.
     */
    private fun tiles(values: List<Value>, name: (Value) -> String?, open: (Value) -> Unit) = HomeListAdapter(R.layout.item_home_tile, values) { _, value, _, row ->
        row.findViewById<TextView>(R.id.tvTile).text = name(value).asHtmlString2()
        ViewBindingUtils.loadImage(row.findViewById(R.id.ivTile), value.images.firstOrNull()?.src)
        row.setDebouncedClickListener { open(value) }
    }

    /** Opens the product's details, or its page when products open in the web view. */
    fun reloadValue(value: Value) {
        if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1 && !value.permalink.isNullOrEmpty()) {
            return addFragment(ExternalWebFragment().apply { arguments = bundleOf("url" to value.permalink) })
        }
        ApiData.getInstance().setSelectedProduct(requireContext(), value)
        addFragment(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to value.id) })
    }

    /**
     * Passes the cart card to UiActionLambda with kind 13.
     */
    fun onSectionItemCardClick(product: CartProductItem) = UiActionLambda(13, product, this)(null)

    fun onSectionWishListClick(product: CartProductItem, icon: ImageView) = WishlistClickHandler(this, product, icon)(icon)

    /** Sets the product's cart quantity; 0 removes it from the cart. */
    fun updateCartItem(product: Value, quantity: Int) {
        // Stores the quantity first, then redraws the cart section and the badge from the stored
        // cart.
        ShopHelper.setCartQuantity(requireContext(), product, quantity, defaultData)
        CartVisibilityUpdater(this)(true)
        CartBadgeUpdater2(this)(true)
    }

    /**
     * The badge text is the count, and the badge is hidden when the count is 0.
     */
    fun updateCartBadge(count: Int) = binding.amsTitleBar.setCartText(count.toString(), if (count > 0) View.VISIBLE else View.GONE)

    /** The discount badge: the store's discount percentage in its colours, hidden when there is none. */
    fun updateDiscountBadge(product: Value, badge: RelativeLayout, text: TextView, icon: ImageView) {
        // ShopHelper gives the percentage, the background colour and the text colour as strings,
        // in that order.
        val (percentage, background, color) = ShopHelper.getDiscountBadge(product, defaultData)
        // Hidden when the percentage is empty or "0". A percentage of "25" is shown as "-25%".
        text.isVisible = percentage.isNotEmpty() && percentage != "0"
        // The icon next to the badge is always hidden, whether there is a discount or not.
        icon.isVisible = false
        if (!text.isVisible) return
        text.text = "-$percentage%"
        text.setBackgroundColor(android.graphics.Color.parseColor(background))
        text.setTextColor(android.graphics.Color.parseColor(color))
    }

    /** Removes the product from the signed-in user's wish list. */
    fun addToWishlist(id: String, callback: (Boolean) -> Unit) =
        storeViewModel.postWishListRemove(defaultData.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl.orEmpty(), AddWishList(id), bearer(), callback)

    /** Adds the product to the signed-in user's wish list. */
    fun addToWishlist2(id: String, callback: (Boolean) -> Unit) =
        storeViewModel.postWishListAdd(defaultData.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl.orEmpty(), AddWishList(id), bearer(), callback)

    /**
     * The wish-list calls use a fixed "Bearer" scheme with the stored access token, not the token
     * type that the profile call uses.
     */
    private fun bearer() = "Bearer ${ApiData.getInstance().getLoginData(requireContext())?.access_token}"

    /** A product sold through Play billing goes on to the sign-in and billing check; any other gets [callback] false. */
    fun queryInAppProduct(id: String, callback: (Boolean) -> Unit) {
        // Queries a single in-app product by id from the billing client that the application
        // holds.
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.INAPP).build()
        (getApp() as BaseApplication).getBillingClient().queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, list ->
            val details = list.firstOrNull()
            productDetails = details
            // Whether the user is signed in is read when the answer arrives, not when the query
            // was made.
            val check = BillingCheckHandler(ApiData.getInstance().isLoggedUser(requireContext()), this, id, callback)
            lifecycleScope.launch { if (details == null) callback(false) else PurchaseCheckCoroutine(id, details, check)() }
        }
    }

    /**
     * Opens the transaction screen, passing the outcome under "is_success".
     */
    fun openOrderResult(success: Boolean) = addFragment(TransactionFragment().apply { arguments = bundleOf("is_success" to success) })

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = setLeftButton2(leftButton, this)

    override fun onSearchBarClicked() = addFragment(SearchFragment())

    /**
     * The cart button goes through HomeActionsLambda with kind 0. The wish-list button opens the
     * wish list for a signed-in user and the login screen for anyone else. Other buttons do
     * nothing.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        when (rightButton) {
            AMSTitleBar.RightButtonType.CART -> HomeActionsLambda(this, 0)(null)
            AMSTitleBar.RightButtonType.WISH ->
                addFragment(if (ApiData.getInstance().isLoggedUser(requireContext())) WishListFragment() else LoginFragment())
            else -> {}
        }
    }

    /**
     * Static forwarders for callers that hold the fragment and call these methods through the
     * class.
     */
    companion object {
        fun addToWishlist(fragment: HomeFragment, id: String, callback: (Boolean) -> Unit) = fragment.addToWishlist(id, callback)
        fun addToWishlist2(fragment: HomeFragment, id: String, callback: (Boolean) -> Unit) = fragment.addToWishlist2(id, callback)
    }
}
