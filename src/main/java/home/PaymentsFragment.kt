/*
 * Places a store order from locally saved checkout data, then either completes a cash-on-delivery
 * purchase or shows the payment method's web page. onViewCreated reads the arguments and either
 * reopens an existing order's payment URL or calls submitOrder, which builds the customerData map
 * and posts it through the view model. Results come back through the view model's status and
 * orderDetails LiveData and are handled by observer objects. Two five-second timers reveal the web
 * view and move to the orders screen. onPaymentSuccess clears the cart, stops the timers and
 * schedules one navigation to the orders tab, and onPause cancels every timer.
 */
package home

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentPaymentsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.order.GetOrderDetails
import app.fennetro.android.network.models.order.ShippingMethod
import app.fennetro.android.network.models.rewards.RewardLines
import app.database.schema.BaseFragment
import core.BaseRepository
import app.fennetro.helpers.ShopHelper
import viewmodel.PaymentMethodRepository
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.PostActionViewModel
import com.appmysite.baselibrary.model.AMSWebViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/**
 * The three overrides below give BaseFragment the view model class, the binding and the
 * repository, and the fragment also receives title bar callbacks as its AMSTitleBarListener.
 */
class PaymentsFragment : BaseFragment<PostActionViewModel, FragmentPaymentsBinding, PaymentMethodRepository>(), AMSTitleBarListener {
    /**
     * Five-second timer created in onViewCreated. When it ends, the progress bar is hidden and the
     * web view is shown. onPaymentSuccess, the exit button and onPause all cancel it.
     */
    private var timeoutTimer: CountDownTimer? = null
    /**
     * Five-second timer that navigates to the orders screen with from_order_received and
     * hide_bottom_bar set. Only loadPaymentUrl starts it.
     */
    var redirectTimer: CountDownTimer? = null
    /**
     * submitOrder sets this from the isLoggedIn preference, and it decides between the
     * authenticated create-order URL and the guest one.
     */
    var isLoggedIn = false
    /**
     * Becomes true after the first onPaymentSuccess, so later calls do not post a second delayed
     * navigation.
     */
    private var redirectScheduled = false
    /**
     * submitOrder adds one entry each time it runs, but the list is sent as shipping_lines only
     * when a saved shipping method with a title exists.
     */
    private val shippingLines = ArrayList<ShippingMethod>()
    val couponLines = ArrayList<Any?>()
    private val cartViewModel: CartViewModel by activityViewModels()
    /**
     * Exposes the activity-scoped cart view model, which Java callers see as cartViewModelOf.
     */
    @JvmName("cartViewModelOf") fun getCartViewModel() = cartViewModel
    /**
     * Holds one map per cart product with product_id, an optional variation_id, the variation
     * attributes and the quantity. submitOrder fills it.
     */
    private val lineItems = ArrayList<HashMap<String, Any>>()
    /**
     * Request body for the create-order call. The nested maps and lists are stored by reference,
     * so the body carries whatever they contain when the post is made.
     */
    private val customerData = HashMap<String, Any?>()
    private val shippingAddress = HashMap<String, String?>()
    private val billingAddress = HashMap<String, String>()
    /**
     * Holds the Lazy delegate rather than the view model; reading its value resolves the
     * activity-scoped DashboardViewModel.
     */
    val paymentViewModelLazy = activityViewModels<DashboardViewModel>()
    /**
     * Comes from the order_status argument and is sent as status, except that a cod payment method
     * overrides it with processing.
     */
    var orderStatus: String = ""
    /**
     * Comes from the order_id argument and is the id that fetchOrderDetails sends. It stays empty
     * when the order is placed from this screen.
     */
    var orderId = ""
    /**
     * Sent as meta_data: the redeemed points come first when present, then every saved checkout
     * field as a key/value pair.
     */
    private val metaData = ArrayList<RewardLines>()

    /** Started once the order is placed; cancelled when the fragment pauses */
    private val loadingTimer: CountDownTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {}
    }

    override fun getViewModelClass(): Class<PostActionViewModel> {
        return PostActionViewModel::class.java
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentPaymentsBinding.inflate(inflater, container, false)
    }

    override fun getRepository(): BaseRepository {
        // Repository calls go through the ApiInterface that remoteDataSource builds.
        return PaymentMethodRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.paymentRoot.setBackgroundColor(AMSThemeColorUtils.getDefaultBackgroundColor().toArgb())
        // Changes to the applied coupons in the shared cart view model reach PaymentsUpdateHandler
        // for as long as the view exists.
        cartViewModel.couponLinesData.observe(viewLifecycleOwner, androidx.lifecycle.Observer(PaymentsUpdateHandler(this, 0)))
        val bundle = arguments
        // Any exception in this block falls back to placing a new order. That includes the
        // NullPointerException from bundle!! when there are no arguments, and the one from url!!
        // when payment_url is missing.
        try {
            if (bundle!!.containsKey("order_status")) {
                orderStatus = bundle.getString("order_status") ?: ""
            }
            val hideTabs = bundle.getBoolean("hide_bottom_bar", false)
            // When hide_bottom_bar is true, onHomeAttached is called with the current context.
            if (hideTabs) {
                onHomeAttached(requireContext())
            }
            // If from_my_order is true, payment is reopened for an existing order at payment_url.
            // If it is false, or the key is absent, a new order is placed. For example,
            // from_my_order=false together with a payment_url still calls submitOrder.
            if (bundle.containsKey("from_my_order")) {
                val isFromMyOrder = bundle.getBoolean("from_my_order")
                val url = bundle.getString("payment_url")
                orderId = bundle.getString("order_id") ?: ""
                if (isFromMyOrder) {
                    loadPaymentUrl(url!!)
                } else {
                    submitOrder()
                }
            } else {
                submitOrder()
            }
        } catch (e: Exception) {
            submitOrder()
        }

        // The create-order answer: cash on delivery ends here, an online method opens its payment page.
        viewModel.status.observe(viewLifecycleOwner) { OrderResponseObserver(this)(it as Resource<*>?) }

        // Registers this fragment so that a tap on the left title button reaches
        // onLeftButtonClick.
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.payments))
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.OTHER_TEXT)
        // The heading is set again on every language change so that it shows the string for the
        // current locale.
        ShopHelper.languageLiveData.observe(viewLifecycleOwner) { binding.amsTitleBar.setTitleBarHeading(getString(R.string.payments)) }

        // Each error value is written to the library log in its string form. onPaymentSuccess
        // removes this observer.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            com.appmysite.baselibrary.brddata.ApiData.getInstance()
                .addLog(error.toString(), "", error.toString(), "", null)
        }

        // Reveals the payment page once the timeout elapses
        timeoutTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Hides the spinner only if it is still visible, then shows the payment web view
                // that loadPaymentUrl kept hidden.
                if (binding.progress.getVisibility() == View.VISIBLE) {
                    binding.progress.setVisibility(View.GONE)
                }
                binding.wvPayments.setVisibility(View.VISIBLE)
            }
        }.start()

        // Redirects to the orders tab when it finishes
        redirectTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Only the two flags are passed; no order id goes to the orders screen.
                val myOrders = Bundle()
                myOrders.putBoolean("from_order_received", true)
                myOrders.putBoolean("hide_bottom_bar", true)
                (activity as AMSMainActivity).navigateToOrders(myOrders)
            }
        }

        // The polled order: paid, failed or still pending.
        viewModel.orderDetails.observe(viewLifecycleOwner) { OrderPollObserver(this)(it as Resource<*>?) }
    }

    fun onPaymentSuccess(isCOD: Boolean) {
        // The stored cart is emptied first. The in-memory clearing below sits in its own try
        // block, so a failure there still lets the timers stop and the redirect be scheduled.
        ApiData.getInstance().emptyCartData(requireContext())

        // Clear cart state in memory
        try {
            cartViewModel.cartItems.clear()
            cartViewModel.appliedCoupons.clear()
            cartViewModel.getCartProductsLiveData().setValue(ArrayList())
            cartViewModel.getCartStateLiveData().setValue(emptyList())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both timers are stopped so that neither the web view reveal nor the timer-driven orders
        // redirect fires after success; the delayed post below takes over the navigation.
        timeoutTimer?.cancel()
        redirectTimer?.cancel()
        binding.amsTitleBar.setOtherText("")

        loadingTimer.start()

        // Once the order has succeeded, later errors from the view model are no longer logged.
        viewModel.error.removeObservers(viewLifecycleOwner)
        binding.llRedirection.setVisibility(View.VISIBLE)

        // Only the first call posts the navigation, so two calls within five seconds still
        // navigate once. from_cod is added only for cash on delivery.
        if (!redirectScheduled) {
            Handler(Looper.getMainLooper()).postDelayed({
                val args = Bundle()
                if (isCOD) args.putBoolean("from_cod", true)
                (activity as AMSMainActivity).navigateToOrders(args)
            }, 5000)
        }
        redirectScheduled = true
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Builds a confirmation dialog for leaving the payment screen. Its texts are coloured with
        // the library theme colours and localized through the language utilities.
        val builder = AlertDialog.Builder(requireContext())
        // Inflate the custom layout for the dialog

        val factory = layoutInflater
        val customLayout = factory.inflate(R.layout.custom_back_popup_dialog, null)
        val customTitle = customLayout.findViewById<TextView>(R.id.heading)
        val customMessage = customLayout.findViewById<TextView>(R.id.message)
        val cancelButton = customLayout.findViewById<Button>(R.id.cancelButton)
        val exitButton = customLayout.findViewById<Button>(R.id.exitButton)

        customTitle.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())
        customMessage.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())
        customLayout.setBackgroundColor(AMSThemeColorUtils.getDefaultBackgroundColor().toArgb())

        cancelButton.setTextColor(AMSThemeColorUtils.getDefaultSecondaryColor().toArgb())
        exitButton.setTextColor(AMSThemeColorUtils.getDefaultPrimaryColor().toArgb())

        // Each label is looked up through the language model, and the setter callback passed with
        // it writes the result into its view.
        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.exiting_cart), HeadingTextSetter(
                customTitle
            )
        )
        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.will_you_miss_out_on_the_items),
            SetTextLambda(customMessage)
        )
        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.dont_exit),
            SingleButtonTextSetter(exitButton)
        )
        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.exit), ButtonTextSetter2(
                cancelButton
            )
        )

        // Set the custom layout to the dialog
        builder.setView(customLayout)
        // The dialog is not cancelable, so a back press or a tap outside does not close it; only
        // its two buttons do.
        builder.setCancelable(false)
        builder.setCancelable(false)

        val alertDialog: AlertDialog = builder.create()

        alertDialog.show()

        exitButton.setOnClickListener {
            alertDialog.dismiss()
            // Pauses the web page and stops both timers before leaving, so no timer navigates
            // after the fragment is gone.
            binding.wvPayments.webViewPause()
            timeoutTimer?.cancel()
            redirectTimer?.cancel()
            // Two back-stack entries are popped, and then the item_hunts view on AMSMainActivity
            // is clicked.
            requireActivity().supportFragmentManager.popBackStack()
            requireActivity().supportFragmentManager.popBackStack()
            (activity as AMSMainActivity).item_hunts.performClick()
        }

        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    fun loadPaymentUrl(url: String) {
        binding.wvPayments.setVisibility(View.VISIBLE)
        // Web view configuration with pull-to-refresh turned off and the home header set to "0".
        val model = AMSWebViewModel()
        model.setSwipeRefresh(false)
        model.setHomeHeader("0")
        // A logged-in user's stored auth cookie is passed to the web view. A missing cookie gives
        // empty strings and expiration 0, and guests get an empty cookie name.
        if (requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)
        ) {
            val cookie = ApiData.getInstance().getAuthCookies(requireContext())
            binding.wvPayments.setWordPress(true)
            binding.wvPayments.setCookieName(cookie?.cookie_hash ?: "")
            binding.wvPayments.setCookieValue(cookie?.wordpress_logged_in_ ?: "")
            binding.wvPayments.setCookieValue2(cookie?.wordpress_ ?: "")
            binding.wvPayments.setExpDate(if (cookie != null) cookie.expiration else 0L)
        } else {
            binding.wvPayments.setCookieName("")
        }
        binding.wvPayments.setConfig(model)
        binding.wvPayments.setStatusHeight(0f)
        binding.wvPayments.loadWebUrl(url)
        // The page loads hidden. timeoutTimer later shows it, and redirectTimer moves to the
        // orders screen after five seconds.
        binding.wvPayments.setWebViewVisibility(View.GONE, false)
        timeoutTimer?.start()
        redirectTimer?.start()
        // Requests the details of orderId; the result arrives through viewModel.orderDetails.
        fetchOrderDetails()
    }

    override fun onPause() {
        super.onPause()
        timeoutTimer?.cancel()
        redirectTimer?.cancel()
        // All three timers stop while the fragment is paused, and nothing here restarts them on
        // resume.
        loadingTimer.cancel()
    }

    fun fetchOrderDetails() {
        try {
            // If the URL is missing, the !! below throws; the exception is printed and no request
            // is sent.
            val ordersUrl = ApiData.getInstance().getDefaultData(requireActivity().applicationContext).api_version_info?.api_ams_wc_get_order_details?.apiUrl
            val data = GetOrderDetails()
            data.order_id = orderId
            viewModel.LoadOrderDetails(ordersUrl!!, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun submitOrder() {
        // Both create-order URLs are read with !!, so a missing entry for either one throws before
        // anything is posted.
        val data = ApiData.getInstance()
            .getDefaultData(requireContext())
        val createOrderUrl =
            data.api_version_info?.api_ams_wc_post_create_order?.apiUrl!!
        val createGuestOrderUrl =
            data.api_version_info?.api_ams_wc_post_create_guest_order?.apiUrl!!
        val paymentMethod = ApiData.getInstance().getPaymentMethod(requireContext())
        var shipping = ApiData.getInstance().getLocalShippingData(requireContext())
        var billing = ApiData.getInstance().getLocalBillingData(requireContext())
        val shippingMethod = ApiData.getInstance().getShippingMethod(requireContext())
        // Starts as an empty ShippingMethod, and a saved method is copied into it field by field.
        var selectedShippingMethod:ShippingMethod = ShippingMethod()
        if (shippingMethod != null) {
            selectedShippingMethod = ShippingMethod(shippingMethod.cost, shippingMethod.title, shippingMethod.method_id, shippingMethod.id)
        }
        // Locally saved billing and shipping data win. The user profile is the fallback for each
        // of them separately.
        if (billing == null) billing = ApiData.getInstance()
            .getUserProfileData(requireContext())?.billing
        if (shipping == null) shipping = ApiData.getInstance()
            .getUserProfileData(requireContext())?.shipping
        // With no shipping address at all, the billing fields except phone and email are copied as
        // the shipping address.
        if (shipping == null) {
            if (billing?.address_1 != null && billing?.address_1?.length != 0) shippingAddress["address_1"] =
                billing?.address_1.toString()
            if (billing?.address_2 != null && billing?.address_2?.length != 0) shippingAddress["address_2"] =
                billing?.address_2.toString()
            if (billing?.city != null && billing?.city?.length != 0) shippingAddress["city"] =
                billing?.city.toString()
            if (billing?.company != null && billing?.company?.length != 0) shippingAddress["company"] =
                billing?.company.toString()
            if (billing?.country != null && billing?.country?.length != 0) shippingAddress["country"] =
                billing?.country.toString()
            if (billing?.first_name != null && billing?.first_name?.length != 0) shippingAddress["first_name"] =
                billing?.first_name.toString()
            if (billing?.last_name != null && billing?.last_name?.length != 0) shippingAddress["last_name"] =
                billing?.last_name.toString()
            if (billing?.postcode != null && billing?.postcode?.length != 0) shippingAddress["postcode"] =
                billing?.postcode.toString()
            if (billing?.state != null && billing?.state?.length != 0) shippingAddress["state"] =
                billing?.state.toString()
        } else {
            if (billing?.address_1 != null && billing?.address_1?.length != 0) shippingAddress["address_1"] =
                shipping.address_1
            if (billing?.address_2 != null && billing?.address_2?.length != 0) shippingAddress["address_2"] =
                shipping.address_2
            if (billing?.city != null && billing?.city?.length != 0) shippingAddress["city"] =
                shipping.city
            if (billing?.company != null && billing?.company?.length != 0) shippingAddress["company"] =
                shipping.company
            if (billing?.country != null && billing?.country?.length != 0) shippingAddress["country"] =
                shipping.country
            if (billing?.first_name != null && billing?.first_name?.length != 0) shippingAddress["first_name"] =
                shipping.first_name
            if (billing?.last_name != null && billing?.last_name?.length != 0) shippingAddress["last_name"] =
                shipping.last_name
            if (billing?.postcode != null && billing?.postcode?.length != 0) shippingAddress["postcode"] =
                shipping.postcode
            if (billing?.state != null && billing?.state?.length != 0) shippingAddress["state"] =
                shipping.state
        }

        // A field is copied only when it is non-null and non-empty. For example, city "" leaves
        // the city key out of billing.
        if (billing?.address_1 != null && billing?.address_1?.length != 0) billingAddress["address_1"] =
            billing?.address_1.toString()
        if (billing?.address_2 != null && billing?.address_2?.length != 0) billingAddress["address_2"] =
            billing?.address_2.toString()
        if (billing?.city != null && billing?.city?.length != 0) billingAddress["city"] =
            billing?.city.toString()
        if (billing?.company != null && billing?.company?.length != 0) billingAddress["company"] =
            billing?.company.toString()
        if (billing?.country != null && billing?.country?.length != 0) billingAddress["country"] =
            billing?.country.toString()
        if (billing?.first_name != null && billing?.first_name?.length != 0) billingAddress["first_name"] =
            billing?.first_name.toString()
        if (billing?.last_name != null && billing?.last_name?.length != 0) billingAddress["last_name"] =
            billing?.last_name.toString()
        if (billing?.postcode != null && billing?.postcode?.length != 0) billingAddress["postcode"] =
            billing?.postcode.toString()
        if (billing?.state != null && billing?.state?.length != 0) billingAddress["state"] =
            billing?.state.toString()
        if (billing?.phone != null && billing?.phone?.length != 0) billingAddress["phone"] =
            billing?.phone.toString()
        if (billing?.email != null && billing?.email?.length != 0) billingAddress["email"] =
            billing?.email.toString()

        // The default ShippingMethod is added even when nothing was saved; the title check further
        // down decides whether it is sent.
        shippingLines.add(selectedShippingMethod)
        cartViewModel.getCartStateLiveData().observe(viewLifecycleOwner) { }

        val cartProducts = ApiData.getInstance().getCartProducts(requireContext())
        // Example: id 42, variationId "57" and an attribute with slug color and option red give
        // product_id "42", variation_id "57" and variation {attribute_color: red}. Id 42 with no
        // variationId gives product_id "42" and an empty variation. Id 0 sends variationId, or "",
        // as product_id.
        cartProducts.forEach { cartItem ->
            val item = HashMap<String,Any>()
            val variantionDict = HashMap<String,Any?>()
            item["product_id"] = if (cartItem.id == 0L) cartItem.variationId ?: "" else  {
            if (cartItem.variationId.isNullOrEmpty()) (cartItem.id.toString()) else {
                item["variation_id"] = cartItem.variationId ?: ""
                item["product_id"] = cartItem.id.toString()
                cartItem.selectedAttributes.forEach { it  -> variantionDict["attribute_"+it.slug] =  it.option}
                (cartItem.id.toString())
            }
            }
            item["variation"] = variantionDict
            // The quantity is converted with toInt before it is sent.
            item["quantity"] = cartItem.quantity.toInt()
            lineItems.add(item)
        }
        isLoggedIn = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getBoolean("isLoggedIn", false)
        // A non-empty ShopHelper.redeemedPoints is sent as the _ams_wc_points_redeemed meta entry.
        if (ShopHelper.redeemedPoints.length > 0) metaData.add(
            RewardLines(
                "_ams_wc_points_redeemed",
                ShopHelper.redeemedPoints
            )
        )

        // Each saved checkout field is appended to meta_data as its key and value. A null or empty
        // list adds nothing.
        val checkoutFields = ApiData.getInstance()
            .getSavedCheckoutFields(requireContext())
        if (checkoutFields != null) {
            if (checkoutFields.size > 0) {
                for (i in checkoutFields.indices) {
                    metaData.add(
                        RewardLines(
                            checkoutFields[i].key,
                            checkoutFields[i].value
                        )
                    )
                }
            }
        }
        val customerId: Any
        // When data.service equals 5, the customer id is the stored user_id as a string. Otherwise
        // it is the profile id, or "" when there is no profile.
        if (data.service == 5) {
            customerId = data.user_id.toString()
        } else {
            val userProfileData =
                ApiData.getInstance().getUserProfileData(requireContext())
            customerId = if (userProfileData != null) userProfileData.id else ""
        }
        customerData["customer_id"] = customerId
        customerData["payment_method"] =
            paymentMethod?.id ?: ""
        customerData["payment_method_title"] =
            paymentMethod?.method_title ?: ""
        customerData["currency"] = data.currency.toString()
        customerData["shipping"] = shippingAddress
        customerData["billing"] = billingAddress
        if (shippingMethod?.title != null) {
            customerData["shipping_lines"] = shippingLines
        }
        customerData["line_items"] = lineItems
        // coupon_lines is sent as the applied coupons CartCheckoutClick kept in checkoutCoupons
        // (couponLines fills only after this runs) when there are any. Otherwise a new empty list
        // is sent.
        if (!ShopHelper.checkoutCoupons.isNullOrEmpty()) {
            customerData["coupon_lines"] = ShopHelper.checkoutCoupons
        } else {
            customerData["coupon_lines"] = ArrayList<Any>()
        }
        // An order_status argument sets status, but a cod payment method replaces it with
        // processing because that check runs second.
        if (orderStatus.length > 0) {
            customerData["status"] = orderStatus
        }
        if (paymentMethod != null && paymentMethod.id == "cod") {
            customerData["status"] = "processing"
        }
        customerData["meta_data"] = metaData

        // Logged-in orders send a token string made of token_type, a space and access_token, for
        // example "Bearer abc". Guests post to the guest URL with an empty token.
        if (isLoggedIn) {
            val loginData = ApiData.getInstance().getLoginData(requireContext())
            viewModel.submitPost(
                createOrderUrl,
                loginData?.token_type + " " + loginData?.access_token,
                customerData
            )
        }
        else viewModel.submitPost(createGuestOrderUrl, "", customerData)

        // For cash on delivery, the success path runs right after the post is issued, without
        // waiting for its result, and the timers are cancelled again afterwards.
        if (paymentMethod?.id.equals("cod", ignoreCase = true)) {
            onPaymentSuccess(true)
            timeoutTimer?.cancel()
            redirectTimer?.cancel()
        }

    }
}
