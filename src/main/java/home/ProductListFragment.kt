/*
 * Shows a paged product list for the query passed as "product_url" and connects the list view's
 * callbacks to repository calls, other screens and activity-scoped view models. onViewCreated
 * reads the store's default data first, seeds the query and sort once per view model, and watches
 * paging refresh states to switch the Compose content. It also observes filter results, wishlist
 * changes and cart state. Filtering is a round trip: onFilterClicked stores the current selection
 * and opens ProductFilterFragment, whose result comes back through ProductFilterViewModel.applied.
 * In-app purchases go from isIAP to onPurchaseUpdated, then verifyPurchase, and end in
 * updateSubscriptionState, which opens TransactionFragment.
 */
package home

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.database.schema.BaseFragment
import app.fennetro.android.BaseApplication
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductListComposeBinding
import app.fennetro.android.interfaces.PurchaseCallback
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import app.fennetro.posts.CartViewStateHolder
import app.fennetro.posts.SharedViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.CommonUtils
import kotlinx.coroutines.launch
import viewmodel.ProductListRepository

typealias CartViewModel = ProductListFragment
typealias CartStateFlowCollector = FlowCollectAction

/** A product as the maker's product lists show it. */
fun Value.toListValue() = AMSPostListValue().also {
    it.itemId = id.toString()
    it.itemTitle = name
    it.imageUrl = images.firstOrNull()?.src
}

/** The products the list has been handed, page by page. */
class ProductListState {
    /**
     * The products as received. addToCart looks products up here by id, so this list must hold
     * every product the list view can show.
     */
    val rawItems = ArrayList<Value>()
    /**
     * Same products as rawItems, converted with toListValue.
     */
    val mappedItems = ArrayList<AMSPostListValue>()
    val latestPage = MutableLiveData<List<AMSPostListValue>>()
}

object ScreenLogger {
    /**
     * Passes the screen name straight to CommonUtils.showLogs.
     */
    fun log(screen: String) = CommonUtils.showLogs(screen)
}

/**
 * A list of products from "product_url" (search, category or sale), with filter ("filter_url"),
 * sort ("order", "order_by"), pull to refresh and paging.
 */
open class ProductListFragment : BaseFragment<CartViewStateHolder, FragmentProductListComposeBinding, ProductListRepository>(),
    AMSProductListener, AMSTitleBarListener, PurchaseCallback {
    lateinit var defaultData: DefaultData
    /**
     * The property's getter would otherwise be compiled as getRepository(), which clashes with the
     * getRepository() override below. Lazy, so the API is built only on first use.
     */
    @get:JvmName("listRepository")
    val repository by lazy { ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java)) }
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val filterViewModel: ProductFilterViewModel by activityViewModels()
    private val listState = ProductListState()
    val logger = ScreenLogger
    /**
     * The same list object as listState.rawItems, not a copy.
     */
    val products get() = listState.rawItems
    /**
     * Held by the view model, so the chosen sort survives view recreation. The keys in use are
     * "order" and "orderby".
     */
    val sortParams get() = viewModel.sortParams
    /**
     * Starts from the "count" argument. Afterwards only onCountChanged on the unfiltered query
     * changes it.
     */
    var totalCount = ""
    var productDetails: ProductDetails? = null
    var obfuscatedAccountId = ""
    var currentEmail = ""
    private var isGrid = true

    override fun getViewModelClass() = CartViewStateHolder::class.java
    override fun getRepository() = repository
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListComposeBinding.inflate(inflater, container, false)

    fun listStateHolder() = listState
    /**
     * Each element must be a Value, otherwise the cast throws ClassCastException.
     */
    fun mapItems(items: List<*>) = items.map { (it as Value).toListValue() }
    fun sharedViewModel() = sharedViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything reads defaultData; reading this lateinit property earlier
        // throws UninitializedPropertyAccessException.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val args = arguments ?: Bundle()
        // The view model outlives the view, so coming back from the filter or details screens
        // keeps the current query and sort. If "product_url" is missing or empty, defaultQuery
        // stays empty and this seeding repeats on every view.
        if (viewModel.defaultQuery.isEmpty()) {
            viewModel.defaultQuery = args.getString("product_url").orEmpty()
            viewModel.query = viewModel.defaultQuery
            args.getString("order")?.let { sortParams["order"] = it }
            // The "order_by" argument is stored under the key "orderby".
            args.getString("order_by")?.let { sortParams["orderby"] = it }
        }
        totalCount = args.getString("count").orEmpty()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.CART)
        binding.amsTitleBar.setTitleBarHeading(args.getString("productListTitle") ?: args.getString("postTitle").orEmpty())
        binding.amsTitleBar.setTitleBarListener(this as AMSTitleBarListener)
        // Grid unless the setting is exactly "list". Missing settings also give grid.
        isGrid = defaultData.theme?.app_settings?.product_settings?.product_view_style != "list"
        val list = binding.amsProductListComposeView
        list.setListener(this)
        // toString on a missing setting yields the text "null", which is what the list then
        // receives.
        list.setImageShape(defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString())
        list.setImageRatio(defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString())
        // Reacts only to the source's refresh state; append loads are ignored. When a refresh
        // finishes, the item count goes to ProductListCallback.
        list.pagingAdapter.addLoadStateListener { states ->
            when (states.source.refresh) {
                is LoadState.NotLoading -> {
                    list.hideProgressBar()
                    list.isPostRefreshing(false)
                    ProductListCallback(this, 6)(list.pagingAdapter.itemCount)
                    // The content is swapped only when a refresh returns no items for a non-empty
                    // query. An empty result with an empty query keeps the current content.
                    if (list.pagingAdapter.itemCount == 0 && viewModel.query.isNotEmpty())
                        binding.cvProductList.setContent { ProductListComposeLambda(this, 0)() }
                }
                is LoadState.Error -> binding.cvProductList.setContent { ProductListComposeLambda(this, 2)() }
                else -> {}
            }
        }
        // Initial content, set before any data arrives; refreshList sets the same one again.
        binding.cvProductList.setContent { ProductListComposeLambda(this, 1)() }
        // Runs in the view's lifecycle scope, so the collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CartStateCollector(this@ProductListFragment) }
        filterViewModel.applied.observe(viewLifecycleOwner) {
            if (it != null) {
                ProductListCallback(this, 3)(it)
                // Resetting to null means a recreated view, which receives the latest LiveData
                // value again, gets null and does not apply the filter twice.
                filterViewModel.applied.value = null
            }
        }
        sharedViewModel.wishlistChanged.observe(viewLifecycleOwner) { ProductListCallback(this, 5)(it) }
        // The profile is fetched only when login data is stored. A missing profile URL becomes an
        // empty string.
        ApiData.getInstance().getLoginData(requireContext())?.let { login ->
            val url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
            viewLifecycleOwner.lifecycleScope.launch {
                ProductListResourceHandler(this@ProductListFragment)(app.database.schema.safeCall {
                    repository.api.getUserProfile(url, repository.getHeaders("${login.token_type} ${login.access_token}")) })
            }
        }
    }

    /** The list with the filter and sort buttons the store's settings ask for. */
    @Composable
    fun createUi() {
        // Filter and sort show unless their setting is exactly 0, so missing settings show them.
        // Add to cart shows only when its setting is exactly 1.
        val settings = defaultData.theme?.app_settings?.product_settings
        binding.amsProductListComposeView.createProductList(isGrid, settings?.show_filter_on_listing_page != 0, settings?.show_sort_on_listing_page != 0,
            settings?.show_add_to_cart_on_listing_page == 1)
    }

    fun onCountChanged(count: Int) {
        // Only the unfiltered query updates totalCount, so a filtered count never replaces the
        // full total. The list view always gets the new count.
        if (viewModel.query == viewModel.defaultQuery) totalCount = count.toString()
        binding.amsProductListComposeView.count(count.toString())
    }

    /** The store verified (or refused) a purchase. */
    fun updateSubscriptionState(active: Boolean) {
        binding.progressBar.isVisible = false
        // Opens TransactionFragment with "is_success" set to the outcome and "show_order" set to
        // false.
        addFragment(TransactionFragment().apply { arguments = bundleOf("is_success" to active, "show_order" to false) })
    }

    /**
     * Order matters: reset the content, update the view's data, then refresh the pager. The
     * refresh starts a new load, which the load-state listener reports.
     */
    override fun refreshList() {
        binding.cvProductList.setContent { ProductListComposeLambda(this, 1)() }
        binding.amsProductListComposeView.updateData(false)
        binding.amsProductListComposeView.pagingAdapter.refresh()
    }

    override fun onRefreshButtonClick() = refreshList()

    override fun onFilterClicked() {
        // Hands over the repository's current filter items, or an empty list if none. The filter
        // screen uses them to pre-tick its boxes.
        filterViewModel.selection.value = repository._items.value.orEmpty()
        // Forwards this fragment's own "filter_url". If it is absent, the filter screen requests
        // an empty URL.
        addFragment(ProductFilterFragment().apply { arguments = bundleOf("filter_url" to this@ProductListFragment.arguments?.getString("filter_url")) })
    }

    /** The store's orders; the chosen one reloads the list. */
    override fun onSortingClicked() {
        // Each Triple holds an order, an orderby and a label resource. The dialog lists the labels
        // in the same order, so `which` indexes straight into this list.
        val orders = listOf(
            Triple("asc", "menu_order", R.string.sort_default), Triple("desc", "popularity", R.string.sort_popularity),
            Triple("desc", "rating", R.string.sort_rating), Triple("desc", "date", R.string.sort_latest),
            Triple("asc", "price", R.string.sort_price_asc), Triple("desc", "price", R.string.sort_price_desc))
        AlertDialog.Builder(requireContext()).setTitle(R.string.sort_by)
            .setItems(orders.map { getString(it.third) }.toTypedArray()) { _, which ->
                ProductListCallback(this, 4)(orders[which])
                // Runs after the chosen order is handed on, so the reload uses the new sort.
                refreshList()
            }.show()
    }

    override fun openProductDetails(item: AMSPostListValue) {
        // An id that is not a number opens details for product 0.
        addFragment(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to (item.itemId?.toLongOrNull() ?: 0L)) })
    }

    override fun toggleProductsUi(isGrid: Boolean) {
        // Only stores the flag; createUi reads it the next time it composes.
        this.isGrid = isGrid
    }

    /** A card's cart button: count 0 removes the product from the stored cart, another count is its quantity there. */
    override fun addToCart(item: AMSPostListValue, count: Int) {
        // `first` throws NoSuchElementException if no raw product has this id. The host activity
        // must be a HomeActivity, otherwise the cast throws.
        ShopHelper.setCartQuantity(requireContext(), products.first { it.id.toString() == item.itemId }, count, defaultData)
        (activity as HomeActivity).refreshCartBadge()
    }

    override fun isIAP(id: String, isIAP: (Boolean) -> Unit) {
        // Checks in-app purchase only when the Android status is exactly 1. Otherwise the answer
        // is false at once.
        if (AppConfig.configData?.theme?.subscription_add_ons?.iap?.data?.android?.status == 1)
            lifecycleScope.launch { ProductPurchaseAction(this@ProductListFragment, id, isIAP)() }
        else isIAP(false)
    }

    /** A guest is sent to login; otherwise the product is added or removed and the store's wishlist kept. */
    override fun wishlistClicked(id: String, add: Boolean, isSuccess: (Boolean) -> Unit) {
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()
        // A guest gets false first, and then the login screen opens.
        if (token.isEmpty()) return isSuccess(false).also { onNotLoggedIn(this) }
        val urls = defaultData.api_version_info
        binding.progressBar.isVisible = true
        lifecycleScope.launch {
            // Uses the add or remove endpoint depending on `add`. A missing endpoint gives an
            // empty URL.
            val result = viewModel.changeWishList((if (add) urls?.api_ams_wc_post_wishlist_add else urls?.api_ams_wc_post_wishlist_remove)?.apiUrl.orEmpty(), "Bearer $token", id, add)
            // The result is handled before the caller learns whether it succeeded.
            WishListObserver2(this@ProductListFragment)(result)
            isSuccess(result is Resource.Success)
        }
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        // Purchases that are pending, or in any other non-purchased state, are ignored.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()
        lifecycleScope.launch {
            // The verification request carries the package name, the purchase token and the first
            // product id, or null if the purchase has none.
            ProductListCallback(this@ProductListFragment, 0)(viewModel.verifyPurchase(
                defaultData.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl.orEmpty(), "Bearer $token",
                IAPModel(requireContext().packageName, purchase.purchaseToken, purchase.products.firstOrNull())))
        }
    }

    /**
     * A cancelled purchase is reported as a failed one.
     */
    override fun onPurchaseCancelled() = updateSubscriptionState(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).currentActivity = java.lang.ref.WeakReference(this)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onBackNavigation()

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        // Only the cart button opens anything.
        if (rightButton == AMSTitleBar.RightButtonType.CART)
            ViewBindingUtils.openCart(this, defaultData, ApiData.getInstance().getSettingsData(requireContext()))
    }
}

/** The profile check before an in-app purchase ended: each outcome's next step. */
fun onBillingIncomplete(fragment: ProductListFragment) = fragment.addFragment(BillingDetailsFragment2())

/**
 * Does the same as onBillingIncomplete: opens BillingDetailsFragment2.
 */
fun onBillingMissing(fragment: ProductListFragment) = fragment.addFragment(BillingDetailsFragment2())

/**
 * Also used by wishlistClicked when no access token is stored.
 */
fun onNotLoggedIn(fragment: ProductListFragment) = fragment.addFragment(LoginFragment())

/**
 * result.second must be a ProductDetails, otherwise the cast throws. It is stored before the
 * callback, so the next step can read it from the fragment.
 */
fun onProfileComplete(fragment: ProductListFragment, email: String, result: Pair<*, *>) {
    fragment.productDetails = result.second as ProductDetails
    ProductListCallback(fragment, 2)(Resource.Success(email))
}

/**
 * Always reports false.
 */
fun onCheckFailed(onComplete: (Boolean) -> Unit) = onComplete(false)
