/*
 * Shows the cart stored in ApiData as a product list with a price breakdown (subtotal, coupon,
 * rewards, tax, total) and a checkout button. onViewCreated reads the stored default and settings
 * data, styles and labels the views, works out tax from the cart lines, builds the list through
 * updateCartView, attaches click handlers and then observes several view models whose replies
 * (stock verification, countries, reward settings, cart totals) trigger rebuilds or recomputed
 * totals. updateCartView writes the subtotal into a TextView, and updateTotals parses the
 * subtotal, coupon, reward and tax amounts back out of their TextViews, so those texts are the
 * shared state and must be written before updateTotals runs. Applied coupons and points live in
 * activity-scoped view models and in ShopHelper, so each rebuild either shows them again or clears
 * them through the cancel icons. defaultData must be set in onViewCreated before the other methods
 * are used.
 */
package home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ButtonLanguageCallback
import u.CartAdapter
import adapter.CartViewHolder
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.cart.VerifyCartItemsResponse
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.cart.VerifyCartItems
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.ui.activities.CheckoutActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.button.AMSButtonComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButtonType
import com.appmysite.baselibrary.titlebar.AMSTitleBar.RightButtonType
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.appmysite.baselibrary.utils.CommonUtils
import app.fennetro.helpers.ActivityStepper
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import viewmodel.CartRepository2
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.CartViewModel2
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.SharedViewModel
import java.math.BigDecimal
import lambdas.DispatchFunction2
import u.CouponAdapter
import java.util.Locale

/**
 * Implements AMSTitleBarListener so the title bar's buttons call back into onLeftButtonClick and
 * onRightButtonClick; binding, viewModel and remoteDataSource used throughout come from the
 * BaseFragment base class.
 */
class CartFragment : BaseFragment<CartViewModel2, FragmentCartBinding, CartRepository2>(), AMSTitleBarListener {
    /**
     * Recreated on every updateCartView call over cartProducts, so it always wraps the current
     * list object.
     */
    private lateinit var cartAdapter: CartAdapter
    /**
     * Assigned in onViewCreated from ApiData; updateCartView, verifyCartItems, updateTotals and
     * the show methods read it, so calling any of them earlier throws
     * UninitializedPropertyAccessException, which is why onResume checks isInitialized first.
     */
    lateinit var defaultData: DefaultData
    /**
     * Filled in onViewCreated and passed as-is, possibly null, to ShopHelper's price parsing and
     * formatting in updateTotals and the show methods.
     */
    var settingsData: SettingsData? = null
    var isCartLoading: Boolean = false
    var cartDiscountRate : Double = 0.0
    var cartViewHolder: CartViewHolder? = null
    /**
     * Set in onViewCreated only when the tax row is computed, that is when tax is not displayed
     * inclusive; while it is false, updateTotals hides the subtotal row after every recomputation.
     */
    var taxShown: Boolean = false
    /**
     * Taken from the woocommerce_enable_coupons setting in onViewCreated; the coupon card's click
     * opens the dialog only while this is true.
     */
    var couponEnabled = false
    /**
     * The getter gets a different JVM name because the explicit getCartViewModel() below would
     * otherwise clash with the property's generated getter of the same signature.
     * activityViewModels scopes the instance to the host activity, so applied coupons survive
     * switching between fragments of that activity.
     */
    @get:JvmName("cartViewModelValue") val cartViewModel by activityViewModels<CartViewModel>()
    /**
     * Both this function and couponState() return the same activity-scoped instance.
     */
    fun getCartViewModel() = cartViewModel
    fun couponState() = cartViewModel
    /**
     * One adapter is reused for every showAppliedCoupons call; its context, listener and coupon
     * list are assigned again each time.
     */
    val appliedAdapter = CouponAdapter()
    val couponViewModel by activityViewModels<SharedViewModel>()
    private val rewardsViewModel by  activityViewModels<DashboardViewModel>()
    /**
     * In-memory copy of the stored cart; removeCartItem deletes the same position from ApiData and
     * from this list, so both must stay in the same order for indices to match.
     */
    var cartProducts = ArrayList<CartProductItem>()
    //Color Theme
    val cartBackgroundColor = AMSThemeColorUtils.getCartDefaultBackColor()
    /**
     * Theme colors are read once when the fragment is constructed and applied as ARGB ints in
     * onViewCreated.
     */
    val primaryColor = AMSThemeColorUtils.getCartPrimaryColor()
    val secondaryColor = AMSThemeColorUtils.getOrderSecondaryColor()
    private val imageColor = AMSThemeColorUtils.getCartImageColor()
    private val imageArrowColor = AMSThemeColorUtils.getCartImageArrowColor()


    /**
     * Rebuilds the product list and the subtotal from cartProducts, then recomputes the total.
     * Applied coupons and points are shown again or cleared first, the rewards rows follow the
     * plugin check, and an empty list switches to the empty-cart panel and returns before any
     * totals are touched.
     */
    fun updateCartView() {
        with(binding) {
            // Each rebuild shows the coupons and points still applied (in checkout, those applied on
            // the cart tab); the cancel icons hide the rows of what is not.
            val rewards = ShopHelper.appliedRewards
            // performClick runs the cancel listeners attached in onViewCreated; when this runs
            // before those listeners exist, as on the first call from onViewCreated, the click
            // runs no listener and only the rows stay as they were.
            if (ShopHelper.redeemedPoints.isEmpty() || rewards == null) ivRewardsCancel.performClick() else showAppliedRewards(rewards.first, rewards.second)
            if (cartViewModel.appliedCoupons.isEmpty()) ivCouponDiscount.performClick() else showAppliedCoupons()
            // Check if woocommerce-points-and-rewards plugin is active
            val defaultDataState = defaultData
            // Rewards rows appear only when the store reports the points-and-rewards plugin among
            // active_plugins; an empty plugin list hides them.
            var isPointsAndRewardsActive = defaultDataState.active_plugins.any {
                it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
            }

            // Update visibility based on active plugins
            if (isPointsAndRewardsActive) {
                rlRedeemRewards.visibility = View.VISIBLE
                cvRewardPoints.visibility = View.VISIBLE

            } else {
                cvRewardPoints.visibility = View.GONE
                rlRedeemRewards.visibility = View.GONE

            }
            // The converted symbol is computed once here and shared by the item click handler and
            // every price parse below.
            val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            // Set up the CartAdapter for displaying cart items in a RecyclerView
            cartAdapter = CartAdapter(
                requireContext(),
                cartProducts,
                CartItemClickHandler(this@CartFragment, currencySymbol)
            )
            // A fresh vertical LinearLayoutManager is set on every rebuild together with the new
            // adapter.
            rvCartProducts.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rvCartProducts.isNestedScrollingEnabled = true

            rvCartProducts.visibility = View.VISIBLE
            rvCartProducts.adapter = cartAdapter

            // Handle visibility based on cart items
            if (!cartProducts.isNullOrEmpty()) {
                nestedScrollView.visibility = View.VISIBLE
                rlEmptyCart.visibility = View.GONE
                ivNoInternet.visibility = View.GONE
            } else {
                // Empty cart
                showEmptyState(false)
                // Returning here leaves the title and the previous total texts as they were, since
                // updateTotals is not reached.
                return
            }
            // Calculate and display the subtotal amount
            val helper = ApiData.getInstance()
            val lSettingsData = helper.getSettingsData(requireContext())
            // Each line's price string is parsed to a number, turned into a BigDecimal through its
            // decimal string and multiplied by the quantity string; for example price 10.5 with
            // quantity "3" gives 31.5. Going through toString keeps a value such as 0.1 as exactly
            // 0.1 instead of its binary double expansion. A quantity that is not a number makes
            // BigDecimal throw NumberFormatException, which nothing here catches.
            val totalOldPrice = cartProducts.map {
                BigDecimal(
                    ShopHelper.parsePrice(it.oldPrice, lSettingsData, currencySymbol).toString()
                ).multiply(
                    BigDecimal(it.quantity)
                )
            }.fold(BigDecimal.valueOf(0L)) { acc, bigDecimal -> acc + bigDecimal }
            val totalPrice = cartProducts.map {
                BigDecimal(
                    ShopHelper.parsePrice(it.price, lSettingsData, currencySymbol).toString()
                ).multiply(
                    BigDecimal(it.quantity)
                )
            }.fold(BigDecimal.valueOf(0L)) { acc, bigDecimal -> acc + bigDecimal }

            val strPrice: StringBuilder? = StringBuilder()
            // toPlainString avoids exponent notation, so a sum with a negative scale prints as
            // "1000" rather than "1E+3" before formatting.
            strPrice!!.append("").append(totalPrice.toPlainString())

            val strPriceOld: StringBuilder? = StringBuilder()
            strPriceOld!!.append("").append(totalPrice.toPlainString())

            // Both strings are formatted with the shop settings and the currency symbol before one
            // of them is written as the subtotal.
            val price = ShopHelper.formatPrice(strPrice.toString(),lSettingsData,currencySymbol)
            val oldPrice = ShopHelper.formatPrice(strPriceOld.toString(),lSettingsData,currencySymbol)

            if (totalOldPrice.toDouble() > 0) {

                tvSubtotalAmount.text = oldPrice

            } else {

                tvSubtotalAmount.text = price

            }


            // updateTotals parses tvSubtotalAmount back out of its text, so it must run after the
            // subtotal has been written above.
            updateTotals()



        }

    }
    /**
     * Sends the stored cart (read from ApiData, not the in-memory list) to the verify endpoint and
     * shows the progress bar. The reply arrives on viewModel.result, whose observer in
     * onViewCreated hides the bar. When offline nothing is sent and the bar stays hidden.
     */
    fun verifyCartItems() {
        val helper = ApiData.getInstance()
        val cartProducts = helper.getCartProducts(requireContext())
        val productList: MutableList<HashMap<String, String>> = ArrayList()
        for (i in cartProducts.indices) {
            val product: HashMap<String, String> = HashMap()
            // An empty quantity is left out of the map; a line with id 12, quantity "2" and no
            // variation becomes {quantity=2, product_id=12}.
            if (cartProducts[i].quantity.isNotEmpty()) {
                product["quantity"] = cartProducts[i].quantity
            }
            product["product_id"] = cartProducts[i].id.toString()
            if (cartProducts[i].variationId != null && cartProducts[i].variationId!!.isNotEmpty()) {
                product["variation_id"] = cartProducts[i].variationId!!
            }
            productList.add(product)
        }
        val cartItems = VerifyCartItems(productList)
        // The URL is null when the version info or this entry is missing; the `!!` below then
        // throws NullPointerException, but only when the network is available.
        val api = defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.let {
            defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.apiUrl
        }
        if (ShopHelper.isNetworkAvailable(requireContext())) {

            binding.progressBar.isVisible = true

            viewModel.verifyCartItems(cartItems, api!!)
        }
    }

    // Remove a product from the cart and update the UI accordingly
    fun removeCartItem(position: Int) {
        // The store is updated before the in-memory list so both drop the same index. If any step
        // throws, for example an index outside cartProducts, the catch only rebuilds the view from
        // whatever list remains.
        try {
            val helper = ApiData.getInstance()
            helper.removeCartProduct(requireContext(), position)
            cartProducts.removeAt(position)
            // Brings the activity-scoped cart view model in line with the stored cart after the
            // removal.
            cartViewModel.syncCart(requireContext())
            updateCartView() // Refresh the UI
            // The rebuild above can show coupons and points again; clicking both cancel icons
            // right after, then refreshing rewards and applying an empty coupon code, removes any
            // discount that was applied to the cart before this removal.
            binding.ivCouponDiscount.performClick()
            binding.ivRewardsCancel.performClick()
            rewardsViewModel.refresh()
            cartViewModel.applyCoupon("")
            // updateCartView already showed the empty panel for an empty cart; the list itself is
            // hidden here as well.
            if (cartProducts.isEmpty()) {
                binding.rvCartProducts.visibility = View.GONE
            }

        } catch (_: Exception) {
            updateCartView()
        }
    }

    // Update the cart title and item count in the UI
    fun updateTitle() {
        // Counts units, not lines: two lines with quantities "2" and "3" give 5, shown as the cart
        // heading followed by " (5)".
        var quantity = 0
        val helper = ApiData.getInstance()
        // map is used only for its side effect on quantity; a quantity that is not an integer
        // makes toInt throw NumberFormatException.
        helper.getCartProducts(requireContext()).map { item ->
            quantity += item.quantity.toInt()
        }
        // A count appears only when the cart has items and the network is available; otherwise the
        // plain heading is shown.
        if (quantity == 0) {
            binding.amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.lbl_cart_deafult))
        } else if (ShopHelper.isNetworkAvailable(requireContext())) {
            binding.amsTitleBar.setTitleBarStaticHeading("" + resources.getString(R.string.lbl_cart_deafult) + " (" + quantity + ")")
        } else {
            binding.amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.lbl_cart_deafult))
        }
    }

    // Display the empty cart state or no internet message
    fun showEmptyState(isNoInternet: Boolean) {

        // The scrollable cart content is hidden and the empty panel shown; true shows the
        // no-internet image, false the empty-cart image.
        binding.nestedScrollView.visibility = View.GONE
        binding.rlEmptyCart.visibility = View.VISIBLE
        binding.ivNoInternet.visibility = View.GONE
        if(isNoInternet){
            binding.ivEmptyCart.visibility = View.GONE
            binding.ivNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivEmptyCart.setImageResource(AMSThemeColorUtils.getNoInternet())
        }else{
            binding.ivNoInternet.visibility = View.GONE
            binding.ivEmptyCart.visibility = View.VISIBLE
            binding.ivEmptyCart.setImageResource(AMSThemeColorUtils.getCartEmpty())
        }

    }

    // Recalculate and update the displayed totals (subtotal, tax, reward, coupon, and total)
    fun updateTotals() {
        // Refreshes the title, then rebuilds the total from the texts of the subtotal, coupon,
        // rewards and tax views rather than from cartProducts, so it reflects whatever those views
        // currently show.
        updateTitle()
        try {
            // The subtotal text is parsed with the same settings and symbol it was formatted with.
            var subtotalOriginal = ShopHelper.parsePrice(binding.tvSubtotalAmount.text.toString(), settingsData,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
            val couponDiscountAmount: Double = if (binding.tvCouponDiscountAmount.text.isNotEmpty()) {
                // Minus signs are stripped because showAppliedCoupons and showAppliedRewards write
                // their amounts with a leading "-"; an empty text counts as 0.
                ShopHelper.parsePrice(binding.tvCouponDiscountAmount.text.toString().replace("-", ""), settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
            } else {
                0.0
            }
            val rewardDiscountAmount: Double = if (binding.tvRewardsAmount.text.isNotEmpty()) {
                ShopHelper.parsePrice(binding.tvRewardsAmount.text.toString().replace("-", ""), settingsData,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
            } else {
                0.0
            }
            val taxAmount: Double = if (binding.tvCartTaxAmount.text.isNotEmpty()) {
                ShopHelper.parsePrice(binding.tvCartTaxAmount.text.toString(), settingsData,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
            } else {
                0.0
            }

            // For example subtotal 100, coupon "-10", rewards "-5" and tax 8 give 100 - 10 - 5 + 8
            // = 93.
            val totalAmount = subtotalOriginal - couponDiscountAmount - rewardDiscountAmount + taxAmount
            // A total below zero, such as a 120 coupon on a 100 subtotal, is shown as the currency
            // symbol followed by 0.0.
            if (totalAmount < 0) {
                binding.tvTotalAmount.text = Html.fromHtml(defaultData.currency_symbol + "0.0",Html.FROM_HTML_MODE_COMPACT)
            } else {
                // Passing the Double through BigDecimal.toPlainString keeps large values out of
                // exponent form: 1.0E7 becomes "10000000" before formatting.
                binding.tvTotalAmount.text  = ShopHelper.formatPrice(BigDecimal(totalAmount.toString()).toPlainString().toString(),settingsData,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
            }
            // Without a separate tax row the subtotal row is hidden after every recomputation.
            if (!taxShown)
            {
                binding.tvSubtotalAmount.visibility = View.GONE
                binding.tvSubtotalHeading.visibility = View.GONE
            }
        } catch (e: Exception) {

            // Any parse failure is only printed; the total keeps its previous text.
            e.printStackTrace()
        }
    }

    /**
     * Same as updateTotals.
     */
    fun updateCartTotals() = updateTotals()

    /** Shows the redeemed points (the store's message) and their discount, and recomputes the total. */
    fun showAppliedRewards(message: String, discount: String) {
        // The pair is stored in ShopHelper so that updateCartView can show the same rewards again
        // after a rebuild.
        ShopHelper.appliedRewards = message to discount
        binding.tvAppliedRewards.text = message
        // The discount is formatted and prefixed with "-", which updateTotals strips before
        // subtracting it.
        binding.tvRewardsAmount.text = Html.fromHtml("-" + ShopHelper.formatPrice(discount, settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)), Html.FROM_HTML_MODE_COMPACT)
        listOf(binding.tvRewardsHeading, binding.tvRewardsAmount, binding.ivRewardsCancel, binding.cvRedeemRewards1).forEach { it.visibility = View.VISIBLE }
        // The redeem card is hidden while the applied-rewards card is shown, so only one of them
        // is visible at a time.
        binding.cvRedeemRewards.visibility = View.GONE
        updateTotals()
    }

    /** Shows the coupons the coupon screen applied, with their saving, and recomputes the total. */
    fun showAppliedCoupons() {
        // The discount is the sum of youSaved over all applied coupons; coupons saving 5 and 2.5
        // show as "-" followed by 7.5 formatted.
        appliedAdapter.context = requireContext()
        appliedAdapter.listener = DispatchFunction2(this, 3)
        appliedAdapter.coupons = cartViewModel.appliedCoupons
        binding.rvAppliedCoupons.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAppliedCoupons.adapter = appliedAdapter
        binding.tvCouponDiscountAmount.text = Html.fromHtml("-" + ShopHelper.formatPrice(cartViewModel.appliedCoupons.sumOf { it.youSaved }.toString(), settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)), Html.FROM_HTML_MODE_COMPACT)
        listOf(binding.rvAppliedCoupons, binding.tvCouponHeading, binding.tvCouponDiscountAmount, binding.ivCouponDiscount).forEach { it.visibility = View.VISIBLE }
        updateTotals()
    }

    /**
     * Returns (requiresLogin, showEmptyCart, third flag); onViewCreated adds the profile button to
     * the title bar only when the third flag is false. Each call reads the stored default data and
     * the login preference again rather than using the defaultData field.
     */
    private fun getCheckoutFlags(): Triple<Boolean, Boolean, Boolean> {

        val item = ApiData.getInstance()
        val defaultData = item.getDefaultData(requireContext())
        // disable_login_signup_module -> 0 : to always display the login and sign up access points
        // disable_login_signup_module -> 1 : to always hide login and sign up access points
        val notToLoginInToPurchaseProduct: Int =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module!!


        val loginSignUpAvailable = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 0
        // Guest checkout counts as enabled only when an account setting with that id has the value
        // "yes"; a null list gives false.
        val guestCheckoutEnabled = defaultData.account_settings?.any {
            it.id == "woocommerce_enable_guest_checkout" && it.value == "yes"
        } == true
        var requiresLogin = true
        var showEmptyCart = false
        val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
        // For service 6 the third flag is always false; a logged-out user without guest checkout
        // keeps requiresLogin true, and the empty-cart flag is set only when the login and sign-up
        // module is not available.
        if (defaultData.service == 6){
            if (!isLoggedIn && !guestCheckoutEnabled) {
                if (!loginSignUpAvailable)
                    showEmptyCart = true
            } else {
                requiresLogin = false
            }
            return Triple(requiresLogin, showEmptyCart, false)
        }
        else {
            // Sign up access point from the checkout settings (service 5) or the app registration setting
            val doDisplaySignUp = defaultData.account_settings?.any {
                if (defaultData.service == 5)
                    it.id == "woocommerce_enable_signup_and_login_from_checkout" && it.value == "yes"

                else
                    defaultData.ams_users_can_register
            } == true

            // Login access point from the checkout reminder setting (service 5) or the login module setting
            val doDisplayLogin = defaultData.account_settings?.any {
                if (defaultData.service == 5)
                    it.id == "woocommerce_enable_checkout_login_reminder" && it.value == "yes"
                else
                    notToLoginInToPurchaseProduct == 1
            } == true

            val showProfileIcon: Boolean
            // Branches are tried in order: logged in or login not needed first, then the
            // combinations of login access, guest checkout and sign-up access.
            if ((notToLoginInToPurchaseProduct == 1 || isLoggedIn)) {
                // Logged in or Login disabled for buying
                showProfileIcon = true
                requiresLogin = false
            } else if (doDisplayLogin && guestCheckoutEnabled && doDisplaySignUp || doDisplayLogin && guestCheckoutEnabled && !doDisplaySignUp){
                showProfileIcon = false
                requiresLogin = false
            } else if (!doDisplayLogin && guestCheckoutEnabled && doDisplaySignUp || !doDisplayLogin && guestCheckoutEnabled && !doDisplaySignUp) {
                showProfileIcon = true
                requiresLogin = false
            } else if (doDisplayLogin && !guestCheckoutEnabled && doDisplaySignUp){
                showProfileIcon = false
                requiresLogin = false
            } else if (doDisplayLogin && !guestCheckoutEnabled && !doDisplaySignUp){
                showProfileIcon = false
            } else if (!doDisplayLogin && !guestCheckoutEnabled && doDisplaySignUp) {
                showProfileIcon = true
                requiresLogin = false
            } else if (!doDisplayLogin && !guestCheckoutEnabled && !doDisplaySignUp){
                showProfileIcon = true
                requiresLogin = false
                showEmptyCart = true
            } else if (notToLoginInToPurchaseProduct == 1) {
                // Login to buy disabled
                showProfileIcon = true
                requiresLogin = false
            } else {
                showProfileIcon = false
                requiresLogin = false
            }

            return Triple(requiresLogin, showEmptyCart, showProfileIcon)
        }

    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * attachToParent is false because a fragment returns its view and the framework attaches it.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentCartBinding {
        return FragmentCartBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * The repository wraps the API interface built by the base class's remote data source.
     */
    override fun getFragmentRepository() = CartRepository2(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = CartViewModel2::class.java

    /**
     * Showing the fragment again refreshes the bottom bar; the cast throws ClassCastException when
     * the host is not a HomeActivity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        CommonUtils.showLogsError("Inside hidden - $hidden")
        if (!hidden) {
            (requireActivity() as HomeActivity).refreshBottomBar()
        }
    }

    override fun onLeftButtonClick(leftButton: LeftButtonType) {
        setLeftButton2(leftButton, this)
    }

    override fun onResume() {
        super.onResume()
        // A cart changed elsewhere (an order placed in checkout) is shown again.
        CartLoadObserver(this)(::defaultData.isInitialized && ApiData.getInstance().getCartProducts(requireContext()).size != cartProducts.size)
        // Checked on every resume: offline replaces the cart with the no-internet panel.
        if (!ShopHelper.isNetworkAvailable(requireContext())) {
            showEmptyState(true)
        }
        // The stored billing and shipping entries are removed each time the fragment resumes.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("local_billing_data").apply()
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("local_shipping_data").apply()


    }

    override fun onRightButtonClick(leftButton: RightButtonType) {
        super.onRightButtonClick(leftButton)

        when (leftButton) {
            // The profile and sign-in buttons both reset the shared coupon state and open
            // CheckoutFragment.
            RightButtonType.PROFILE_ICON, RightButtonType.SIGN_IN -> {
                couponViewModel.reset()
                addFragment(CheckoutFragment())
            }

            RightButtonType.WISH -> {
                // Logged-out users are sent to CheckoutFragment instead of the wish list.
                if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                    couponViewModel.reset()
                    addFragment(CheckoutFragment())
                }else{
                    addFragment(WishListFragment())
                }
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colors are applied here because the theme values were read at construction, before any
        // view existed.
        binding.cartRoot.setBackgroundColor(cartBackgroundColor.toArgb())

        binding.ivRedeemRewards.setColorFilter(imageColor.toArgb())
        binding.ivRedeemText.setTextColor(primaryColor.toArgb())
        binding.ivRedeemArrow.setColorFilter(imageArrowColor.toArgb())

        binding.ivApplyCoupon.setColorFilter(imageColor.toArgb())
        binding.ivCouponText.setTextColor(primaryColor.toArgb())
        binding.ivCouponArrow.setColorFilter(imageArrowColor.toArgb())

        binding.tvPriceHead.setTextColor(primaryColor.toArgb())

        binding.tvSubtotalHeading.setTextColor(secondaryColor.toArgb())
        binding.tvSubtotalAmount.setTextColor(secondaryColor.toArgb())

        binding.tvRewardsHeading.setTextColor(secondaryColor.toArgb())
        binding.ivRewardsCancel.setColorFilter(imageColor.toArgb())
        binding.tvRewardsAmount.setTextColor(secondaryColor.toArgb())

        binding.tvCouponHeading.setTextColor(secondaryColor.toArgb())
        binding.ivCouponDiscount.setColorFilter(imageColor.toArgb())
        binding.tvCouponDiscountAmount.setTextColor(secondaryColor.toArgb())

        binding.tvCartTaxHead.setTextColor(secondaryColor.toArgb())
        binding.tvCartTaxAmount.setTextColor(secondaryColor.toArgb())


        binding.tvTotalHeading.setTextColor(primaryColor.toArgb())
        binding.tvTotalAmount.setTextColor(primaryColor.toArgb())


        binding.tvRewardPoints.setTextColor(secondaryColor.toArgb())
        binding.tvAppliedRewards.setTextColor(primaryColor.toArgb())

        binding.ivAppliedRewardsCross.setColorFilter(imageArrowColor.toArgb())
        binding.ivRewardsNext.setColorFilter(imageArrowColor.toArgb())
        val isDarkTheme = AppConfig.isDarkMode()
        // Every card uses the same rounded background, picked once for dark or light mode.
        val backgroundResId = if (isDarkTheme) R.drawable.bg_rounded_corners_cart_dark else R.drawable.bg_rounded_corners_cart

        binding.cvRewardPoints.setBackgroundResource(backgroundResId)
        binding.rlCartProducts.setBackgroundResource(backgroundResId)
        binding.cvRedeemRewards.setBackgroundResource(backgroundResId)
        binding.cvRedeemRewards1.setBackgroundResource(backgroundResId)
        binding.cvApplyCoupon.setBackgroundResource(backgroundResId)
        binding.cvPriceDetails.setBackgroundResource(backgroundResId)

        //Variables
        val requiresLogin = getCheckoutFlags().first
        val showEmptyCart = getCheckoutFlags().second
        val showProfileIcon = getCheckoutFlags().third
        val item = ApiData.getInstance()
        // Must be assigned before verifyCartItems, updateCartView and updateTotals run further
        // down.
        defaultData = item.getDefaultData(requireContext())
        val settings = ApiData.getInstance()
        settingsData = settings.getSettingsData(requireContext())


        binding.amsTitleBar.setTitleBarListener(this)

        // The resource text is shown at once; the language model callback later replaces it with
        // the string it returns, and the same pattern repeats for each heading below.
        binding.tvPriceHead.text = getString(R.string.lbl_cart_price_details)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_cart_price_details)) {
            binding.tvPriceHead.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.ivRedeemText.text = getString(R.string.lbl_rewards_redeem)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_rewards_redeem)) {
            binding.ivRedeemText.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.ivCouponText.text = getString(R.string.lbl_coupon)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_coupon)) {
            binding.ivCouponText.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.tvSubtotalHeading.text = getString(R.string.lbl_subtotal)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_subtotal)) {
            binding.tvSubtotalHeading.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.tvRewardsHeading.text = getString(R.string.lbl_rewards_discount)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_rewards_discount)) {
            binding.tvRewardsHeading.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.tvCouponHeading.text = getString(R.string.lbl_coupon_discount)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_coupon_discount)) {
            binding.tvCouponHeading.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.tvCartTaxHead.text = getString(R.string.lbl_tax)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_tax)) {
            binding.tvCartTaxHead.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        binding.tvTotalHeading.text = getString(R.string.lbl_price_total)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.lbl_price_total)) {
            binding.tvTotalHeading.text = AMSFontUtils.returnProperLanguageString(
                it
            )
        }

        // Dynamic typefaces are applied only when loaded: headings and the total use the heading
        // face, other labels the paragraph face.
        if(AMSFontUtils.hasDynamicFonts){
            if(AMSFontUtils.currentHeadingTypeface != null)
            {
                binding.tvPriceHead.typeface = AMSFontUtils.currentHeadingTypeface!!
                binding.tvTotalAmount.typeface = AMSFontUtils.currentHeadingTypeface!!
                binding.tvTotalHeading.typeface = AMSFontUtils.currentHeadingTypeface!!
            }

            if(AMSFontUtils.currentParagraphTypeface != null)
            {
                binding.ivRedeemText.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.ivCouponText.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvSubtotalHeading.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvSubtotalAmount.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvRewardsHeading.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvRewardsAmount.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvCouponHeading.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvCouponDiscountAmount.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvCartTaxHead.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvCartTaxAmount.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvAppliedRewards.typeface = AMSFontUtils.currentParagraphTypeface!!
            }
        }
        // The title is set from the stored cart before verification is sent, so it shows the count
        // even while offline.
        updateTitle()
        verifyCartItems()


        val implementationVersion = requireActivity().let {
            defaultData.theme?.app_monetization?.implementation_version
        }
        // Ads are loaded into the top and bottom containers only for a non-empty version other
        // than "1".
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            ActivityStepper(requireActivity()).loadAds(requireActivity(), defaultData, "cart", binding.llAdTop, binding.llAdBottom)
        }
        // Discount and tax rows start hidden; the show methods and the tax code below make them
        // visible when they have values.
        binding.tvRewardsHeading.visibility = View.GONE
        binding.ivRewardsCancel.visibility = View.GONE
        binding.tvRewardsAmount.visibility = View.GONE
        binding.tvCouponDiscountAmount.visibility = View.GONE
        binding.ivCouponDiscount.visibility = View.GONE
        binding.tvCouponHeading.visibility = View.GONE
        binding.tvCartTaxHead.visibility = View.GONE
        binding.tvCartTaxAmount.visibility = View.GONE
        // Reward settings are loaded only when online and the service is not 6; the `!!` throws
        // NullPointerException when the URL entry is missing.
        if (ShopHelper.isNetworkAvailable(requireContext())) {
            //Load Store Config Settings from API.
            if (defaultData.service != 6) {
                //RefreshPoints
                viewModel.load(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.let { defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl }!!)
            }

        }

        // In web view mode the cart URL page is opened on top; indexing [0] throws when no
        // ams_wc_cart_url setting exists. The native cart below is still built.
        if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1){
            var arrCart = settingsData?.filter {
                it.id == "ams_wc_cart_url"
            }

            var urlCart =  arrCart!![0].value.toString()

            val detailsFragment = PostDetailFragment()
            val args = Bundle()
            args.putString("url", urlCart)
            detailsFragment.arguments = args
            addFragment(detailsFragment)
        }

        val bundle: Bundle? = this@CartFragment.arguments
        if (bundle !== null) {
            try {
                // Opened from the bottom bar, the left button becomes the menu when the side menu
                // is enabled and is removed otherwise.
                if (bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")) {
                    if((requireActivity() as HomeActivity).isSideMenuEnabled()) {
                        binding.amsTitleBar.setLeftButton(LeftButtonType.MENU)
                    }
                    else{
                        binding.amsTitleBar.setLeftButton(LeftButtonType.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Wishlist button when enabled, profile button when the third checkout flag is false.
        binding.amsTitleBar.setRightButton(arrayListOf<RightButtonType>().apply {
            if (ShopHelper.isWishlistEnabled) add(RightButtonType.WISH)
            if (!showProfileIcon) add(RightButtonType.PROFILE_ICON)
        })


        // Retrieve and display the products from the cart
        // Initialize cart and set coupon enabled status
        val helper = ApiData.getInstance()
        // This local read shadows the settingsData field; the code below and the coupon, checkout
        // and cancel listeners use this value.
        val settingsData = helper.getSettingsData(requireContext())

        binding.cvApplyCoupon.visibility = View.GONE

        if (settingsData != null) {
            // cartProducts is loaded only here, when settings exist; otherwise it stays empty and
            // the empty-cart panel is shown further down.
            cartProducts = helper.getCartProducts(requireContext())

            val coupon = settingsData.find { setting ->
                setting.id == "woocommerce_enable_coupons"
            }
            couponEnabled = coupon?.value == "yes"
            if (couponEnabled) {
                binding.cvApplyCoupon.visibility = View.VISIBLE
            } else {
                binding.cvApplyCoupon.visibility = View.GONE
            }
            // Handle tax display
            val tax = settingsData.filter { setting -> setting.id == "woocommerce_tax_display_cart" }
            // Prices displayed including tax need no tax row.
            if (tax.isNotEmpty() && tax[0].value == "incl") {
                binding.tvCartTaxHead.visibility = View.GONE
                binding.tvCartTaxAmount.visibility = View.GONE
            } else {
                binding.tvCartTaxHead.visibility = View.VISIBLE
                binding.tvCartTaxAmount.visibility = View.VISIBLE

                // Tax is the display price total minus the parsed price total: a line with display
                // price 11.0, price 10 and quantity 2 gives 22 - 20 = 2.
                val subtotalWithTax = cartProducts.map {
                    (it.value?.ams_price_to_display?.toDouble() ?: 0.0) * it.quantity.toDouble()
                }.sum().toDouble()

                // The subtotal is summed from the cart lines here, because updateCartView fills
                // tvSubtotalAmount only later.
                val subtotalWithoutTax = cartProducts.map {
                    BigDecimal(
                        ShopHelper.parsePrice(it.price, settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)).toString()
                    ).multiply(
                        BigDecimal(it.quantity)
                    )
                }.fold(BigDecimal.valueOf(0L)) { acc, bigDecimal -> acc + bigDecimal }.toFloat()
                // A Double minus a Float is a Double, so float rounding in subtotalWithoutTax
                // carries into taxAmount; the two-decimal format below trims it.
                val taxAmount = subtotalWithTax - subtotalWithoutTax

                // A zero tax or a zero on either side hides the tax row instead of showing "+0".
                if (taxAmount != 0.0  && subtotalWithTax != 0.0 && subtotalWithoutTax != 0.0.toFloat()) {
                    // The amount is rounded to two decimals and parsed back, so 1.999 becomes
                    // "2.00" and is shown as "+", the symbol and 2.0.
                    val formattedTaxAmount = java.lang.Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", taxAmount))

                    binding.tvCartTaxAmount.text =
                        Html.fromHtml(
                            "+"+ defaultData.currency_symbol + formattedTaxAmount,
                            Html.FROM_HTML_MODE_COMPACT
                        )

                } else {
                    binding.tvCartTaxHead.visibility = View.GONE
                    binding.tvCartTaxAmount.visibility = View.GONE
                }
                // Set even when the tax row was hidden for a zero amount, so updateTotals keeps
                // the subtotal row visible.
                taxShown = true
            }

        }


        // First rebuild; the cancel icons get their listeners only further down, so the
        // performClick calls inside run no listener here.
        updateCartView()


        // Handle coupon application click
        binding.cvApplyCoupon.setOnClickListener {
            if (couponEnabled) {
                try {
                    // The dialog receives the subtotal parsed from its TextView as total_price.
                    val newFragment = CouponDialogFragment().apply { arguments = Bundle().apply { putDouble("total_price", ShopHelper.parsePrice(this@CartFragment.binding.tvSubtotalAmount.text.toString(), settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol))) } }
                    newFragment.show(
                        requireActivity().supportFragmentManager,
                        "CouponDialog"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val checkoutButton: AMSButtonComposeView = binding.btnCheckout
        // The button's visibility is decided once here; later connectivity changes do not show or
        // hide it.
        val isNetAvailable = ShopHelper.isNetworkAvailable(requireContext())

        if (isNetAvailable) {
            checkoutButton.visibility = View.VISIBLE
        } else {
            checkoutButton.visibility = View.GONE
        }

        AMSLanguageUtils.downloadLanguageStaticModel("Checkout", ButtonLanguageCallback(checkoutButton))

        with(AMSViewUtils) {
            checkoutButton.setDebouncedClickListener {
                // In CheckoutActivity the cart goes on through CartCheckoutClick. Elsewhere checkout
                // opens only when the empty-cart flag is clear and the in-memory list has items.
                if (requireActivity() is CheckoutActivity) {
                    // The flags and settings were captured when the view was created, not when the
                    // button is clicked.
                    CartCheckoutClick(showEmptyCart, this@CartFragment, checkoutButton, requiresLogin, settingsData)(it)
                } else if (!showEmptyCart && (cartProducts.isNotEmpty())) {
                    val intent = Intent(requireContext(), CheckoutActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        if (ShopHelper.isNetworkAvailable(requireContext())) {
            // Countries are requested only when online; the `!!` throws NullPointerException when
            // the countries URL entry is missing.
            val api = defaultData.api_version_info?.api_ams_wc_get_countries?.let {
                defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl
            }
            viewModel.loadCountries(api!!)
        }
//        Observers
        viewModel.countriesLiveData.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.Success<*> -> {
                    CountriesCallback(this)(result)

                }
                else -> {
                }
            }
        })
        // Any successful product reload from the shared cart view model rebuilds the list and
        // totals.
        cartViewModel.productsLiveData.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.Success<*> -> {

                    updateCartView()
                }
                is Resource.Failure<*> -> {
                }
            }
        })

        cartViewModel.totalsLiveData.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.Success<*> -> {
                    // The response's subtotal text is written first, then the whole view is
                    // rebuilt.
                    binding.tvSubtotalAmount.text = (result.value as VerifyCartItemsResponse).subtotal

                    updateCartView()
                }
                is Resource.Failure<*> -> {
                }
            }
        })

        binding.ivAppliedRewardsCross.setOnClickListener(CartClickHandler(this, 0))
        binding.cvRedeemRewards1.setOnClickListener(CartClickHandler(this, 1))


        // Answers verifyCartItems: the progress bar is hidden for success and failure alike, and
        // only successes are passed on to CartStockCheckLambda.
        viewModel.result.observe(
            viewLifecycleOwner,
            Observer { result ->
                binding.progressBar.isVisible = false
                when(result) {
                    is Resource.Success<*> -> {
                        CartStockCheckLambda(this)(result)

                    }
                    else -> {
                    }
                }
            })

        try {
            // Only a title value of "Cart" from the shared view model refreshes the cart heading.
            couponViewModel.titleLiveData.observe(
                viewLifecycleOwner,
                Observer { result ->
                    when (result) {
                        is Resource.Success<*> -> {
                            CommonUtils.showLogsError("Observer Calling ------------------------------------------------------${result.value}")
                            if (result.value == "Cart") {
                                updateTitle()
                            }
                        }

                        is Resource.Failure<*> -> {
                        }
                    }
                })
        }
        catch (e:Exception){
            e.printStackTrace()
        }


        couponViewModel.loginStateLiveData.observe(
            viewLifecycleOwner,
            Observer { result ->
                when(result) {
                    is Resource.Success<*> -> {
                        if (result.value == true && !showProfileIcon) {
                            binding.amsTitleBar.setRightButton(
                                arrayListOf<RightButtonType>().apply {
                                    if (ShopHelper.isWishlistEnabled) add(RightButtonType.WISH)
                                    if (!showProfileIcon) add(RightButtonType.PROFILE_ICON)
                                }
                            )
                        } else {
                            binding.amsTitleBar.setRightButton(
                                arrayListOf<RightButtonType>().apply {
                                    if (ShopHelper.isWishlistEnabled) add(RightButtonType.WISH)
                                    if (!showProfileIcon) add(RightButtonType.PROFILE_ICON)
                                }
                            )
                        }

                    }
                    is Resource.Failure<*> -> {
                    }
                }
            })

        // Cancelling coupons hides their rows, shows the subtotal row again while a rewards amount
        // is present, and then passes the click to CartClickListener with mode 1.
        binding.ivCouponDiscount.setOnClickListener {
            binding.tvCouponDiscountAmount.visibility = View.GONE
            binding.ivCouponDiscount.visibility = View.GONE
            binding.tvCouponHeading.visibility = View.GONE

            if (binding.tvRewardsAmount.text != "") {
                binding.tvSubtotalAmount.visibility = View.VISIBLE
                binding.tvSubtotalHeading.visibility = View.VISIBLE
            }
            binding.rvAppliedCoupons.visibility = View.GONE
            CartClickListener(this, settingsData ?: SettingsData(), 1).onClick(it)
        }

        // Cancelling rewards hides its rows and passes the click to CartClickListener with mode 2.
        binding.ivRewardsCancel.setOnClickListener {
            binding.tvRewardsHeading.visibility = View.GONE
            binding.tvRewardsAmount.visibility = View.GONE
            binding.ivRewardsCancel.visibility = View.GONE
            CartClickListener(this, settingsData ?: SettingsData(), 2).onClick(it)
        }

        // Totals are recomputed once all listeners exist; an empty cart then switches to the
        // empty-cart panel.
        updateTotals()
        if (cartProducts.isNullOrEmpty()) {
            showEmptyState(false)
        }

        // Show the redeem rewards card only when the points and rewards plugin is active
        val isPointsAndRewardsActive = defaultData.active_plugins.any {
            it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
        }

        if (isPointsAndRewardsActive) {
            binding.cvRedeemRewards.visibility = View.VISIBLE
        } else {
            binding.cvRedeemRewards.visibility = View.GONE
        }



        binding.cvRedeemRewards.setOnClickListener(CartClickHandler(this, 2))


        // Any reward settings result hides the progress bar and goes to RewardPointsHandler; only
        // a success then recomputes the totals.
        viewModel.pointsResultLiveData.observe(viewLifecycleOwner, Observer { result ->
            binding.progressBar.isVisible = false
            RewardPointsHandler(this)(result)
            when(result) {
                is Resource.Success<*> -> {
                    updateTotals()
                }
                else -> {
                }
            }
        })

        val cartAdVersion = requireActivity().let {
            defaultData.theme?.app_monetization?.implementation_version
        }
        if (cartAdVersion.isNullOrEmpty() || cartAdVersion == "1")
        {
            val android = defaultData.theme?.app_monetization?.android
            if (android != null) {
                val shouldShowGetFile = android.cart_page_toggle != null && android.cart_page_toggle?.toInt() == 1
                if (shouldShowGetFile) {
                    if (!android.cart_page_ads.isNullOrEmpty()) {
                        android.cart_page_ads?.let { ads ->
                            val ad = ads.first()
                            requireActivity()
                            val adUnitId = ad.ad_unit_id
                            val adPosition = ad.ad_position
                        }
                    }
                }
            }
        }

        settingsData?.let { value ->
            var reviewsEnabled = false
            var stockFormat = ""
            val count = value.size
            for (i in 0 until count) {
                if (value[i].id == "woocommerce_enable_reviews") {
                    reviewsEnabled = value[i].value == "yes"
                }
                if (value[i].id == "woocommerce_stock_format") {
                    stockFormat = value[i].value.toString()
                }
            }
        }
        // A successful dashboard refresh, such as the one removeCartItem requests, hides the
        // progress bar and recomputes the totals.
        rewardsViewModel.dashboardLiveData.observe(viewLifecycleOwner, Observer {result->
            when(result) {
                is Resource.Success<*> -> {
                    binding.progressBar.isVisible = false
                    updateTotals()
                }
                else -> {}
            }
        })

        cartViewModel.checkoutLiveData.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.Success<*> -> {
                }
                is Resource.Failure<*> -> {
                }
            }
        })

        viewModel.stockLiveData.observe(
            viewLifecycleOwner,
            Observer { productByIdResult ->
                when (productByIdResult) {
                    is Resource.Success<*> -> {

                    }

                    is Resource.Failure<*> -> {

                    }
                }
            })
    }

    /**
     * Reloads through the activity-scoped cart view model.
     */
    fun onRetry() {
        cartViewModel.reloadCart()
    }

    /**
     * Switches the fragment to the no-internet panel.
     */
    fun onNetworkUnavailable() {
        showEmptyState(true)
    }
}
