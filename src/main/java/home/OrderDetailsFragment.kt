/*
 * Shows the details of one order. It reads from the arguments whether the order is an in-app
 * purchase, then observes the order in an activity-scoped view model. On each non-null order it
 * colors and fills the number, date, status, payment method and addresses, then calls
 * renderLineItems, renderTotals and OrderDetailsUpdater for the item list, the amounts and the
 * summary box. Localized labels arrive later, each time a language model download runs its
 * callback and registers an observer. Every step writes through the base class's binding, so it
 * needs the view to exist.
 */
package home

import u.LineItemsAdapter
import android.app.Application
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
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentOrderDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.order.CreateOrderResponse
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.OrderDetailsViewModel
import app.fennetro.posts.PagedItemsViewModel
import app.database.schema.BaseFragment
import viewmodel.OrderRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

class OrderDetailsFragment :
    BaseFragment<PagedItemsViewModel, FragmentOrderDetailsBinding, OrderRepository>(),
    AMSTitleBarListener {
    /**
     * Replaced with a new adapter by renderLineItems on every order emission.
     */
    internal lateinit var mAdapter: LineItemsAdapter
    /**
     * Stays false unless the arguments carry is_iap; when true, the shipping and subtotal rows are
     * hidden.
     */
    var isIap: Boolean = false

    /**
     * Scoped to the activity, so an order set there by another fragment of the same activity is
     * the one shown here.
     */
    private val orderViewModel: OrderDetailsViewModel by activityViewModels()
    /**
     * Theme colors are read once, when the fragment is constructed, and converted with toArgb
     * where they are applied to views.
     */
    val orderBackColor = AMSThemeColorUtils.orderBackColor
    val orderPrimaryColor = AMSThemeColorUtils.orderPrimaryColor
    val orderSecondaryColor = AMSThemeColorUtils.orderSecondaryColor
    val orderBoxBackColor = AMSThemeColorUtils.orderBoxBackColor


    /**
     * The icon is picked from the theme once, when the instance is created.
     */
    val iconResId: Int = if (AppConfig.isDarkTheme()) {
        R.drawable.order_icon_dark
    } else {
        R.drawable.order_icon_light
    }
    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): ViewBinding {
        // Passing false for attachToParent leaves adding the view to the fragment machinery.
        return FragmentOrderDetailsBinding.inflate(layoutInflater, viewGroup, false)
    }


    override fun getRepository(): OrderRepository {
        // Builds a new repository around a freshly built API interface each time it is called.
        return OrderRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<PagedItemsViewModel> {
        return PagedItemsViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        arguments?.let {
            try{
                // The key is checked first so that a missing value keeps the default of false.
                if (it.containsKey("is_iap")) {
                    isIap = it.getBoolean("is_iap")
                }
            }catch(e:Exception){
                e.printStackTrace()
            }
        }



        // Clicks on the title bar's left button come back to onLeftButtonClick.
        binding.amsTitleBar.setTitleBarListener(this)
        // The empty observer is a placeholder; the real one is created and registered only inside
        // the download callback.
        var tiTitleObserver = Observer<String> { }
        AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.order_details), {
            tiTitleObserver = Observer {
                val tbTitle = AMSLanguageUtils.getText("", R.string.order_details)
                binding.amsTitleBar.title = tbTitle
            }

            StaticLanguageResponse.addObserver(tiTitleObserver)
        })

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Null emissions
        // change nothing.
        orderViewModel.data.observe(viewLifecycleOwner, Observer {


            if (it != null) {

                // Titles take the secondary color and values the primary color; the background
                // comes from the order theme.
                binding.tvOrderNumberTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvPaymentMethodTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvShippingAddressTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvBillingAddressTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvProductsTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvStatusTitle.setTextColor(orderSecondaryColor.toArgb())
                binding.tvOrderDate.setTextColor(orderSecondaryColor.toArgb())
                binding.tvOrderStatus.setTextColor(orderPrimaryColor.toArgb())
                binding.tvOrderNumber.setTextColor(orderPrimaryColor.toArgb())
                binding.tvPaymentMethod.setTextColor(orderPrimaryColor.toArgb())
                binding.tvShippingAddress.setTextColor(orderPrimaryColor.toArgb())
                binding.tvBillingAddress.setTextColor(orderPrimaryColor.toArgb())
                binding.parentLayout.setBackgroundColor(orderBackColor.toArgb())


                binding.llShipping.isVisible = !isIap
                binding.llSubtotal.isVisible = !isIap
                // date_created must be non-null and match the ISO-like pattern, or !! or parse
                // throws. A value with date and time becomes day/month/year, formatted in the
                // default locale.
                val format = SimpleDateFormat("dd/MM/yyyy")
                val formattedDate =
                    format.format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.date_created!!))
                // The order-number text fills %s with the id, so "Order #%s" with id 42 gives
                // "Order #42". If the text is null, only the id is shown.
                val idString =
                    AMSLanguageUtils.getText("", R.string.order_number)?.replace("%s", it.id.toString())
                        ?: it.id.toString()
                binding.tvOrderNumber.text = idString
                binding.tvOrderDate.text = formattedDate
                val textStatus = AMSLanguageUtils.getText("", R.string.status)
                // The first character is capitalized; "processing" becomes "Processing". An empty
                // status makes first() throw.
                var name = it.status
                name = name?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.ROOT
                    ) else it.toString()
                }
                val first = name?.first()
                if (first != null) {
                    if (first.isLetter()) {
                        // The first character is a letter here, so alphaIndex is 0 and the
                        // character made upper case is the first one.
                        val alphaIndex = name.indexOfFirst { it.isLetter() }

                        // Capitalize the character at the alphaIndex
                        name =
                            name.substring(0, alphaIndex) + name[alphaIndex].uppercase() + name.substring(
                                alphaIndex + 1
                            )
                    }
                }
                // For the status label "Status" and the status "processing", this shows "Status
                // Processing".
                binding.tvOrderStatus.text = "$textStatus $name"

                // Runs on every order emission; StaticLanguageResponse keeps no observer.
                var tiObserver = Observer<String> { }
                AMSLanguageUtils.downloadLanguageStaticModel(
                    getString(R.string.place_order)
                ) {
                    tiObserver = Observer {

                        val tbTitle = AMSLanguageUtils.getText("", R.string.place_order)

                        binding.tvStatusTitle.text = AMSLanguageUtils.getText("", R.string.status)
                        binding.tvOrderNumberTitle.text =
                            AMSLanguageUtils.getText("", R.string.order_number).replace(" %s", "")
                        binding.tvPaymentMethodTitle.text =
                            AMSLanguageUtils.getText("", R.string.payment_method)
                        binding.tvShippingAddressTitle.text =
                            AMSLanguageUtils.getText("", R.string.shipping_address)
                        binding.tvBillingAddressTitle.text =
                            AMSLanguageUtils.getText("", R.string.order_billing_detail)
                        binding.btnDownloadInvoice.text =
                            AMSLanguageUtils.getText("", R.string.download_invoice)
                        // The products section title reuses the place_order text.
                        binding.tvProductsTitle.text = tbTitle
                        binding.tvSubtotalTitle.text =
                            AMSLanguageUtils.getText("", R.string.subtotal)
                        binding.tvShippingTitle.text =
                            AMSLanguageUtils.getText("", R.string.shipping)
                        binding.tvNetTax.text = AMSLanguageUtils.getText("", R.string.net_tax)
                        binding.tvDiscountTitle.text =
                            AMSLanguageUtils.getText("", R.string.discount)
                        binding.tvTotalTitle.text = AMSLanguageUtils.getText("", R.string.total)

                    }
                    StaticLanguageResponse.addObserver(tiObserver)
                }

                renderLineItems(it)
                val separatedString = it.payment_method_title

                binding.tvPaymentMethod.text = separatedString
                // The address has five lines: the names joined directly, company, street,
                // "postcode, city, country", and "Ph: " with the phone. Missing parts become empty
                // strings, so the separators still appear.
                if (it.shipping != null) {
                    val shipping = it.shipping
                    val shippingAddress = "" +
                            (shipping.first_name ?: "") +
                            (shipping.last_name ?: "") + "\n" +
                            (shipping.company ?: "") + "\n" +
                            (shipping.address_1 ?: "") + "\n" +

                            (shipping.postcode ?: "") + ", " +
                            (shipping.city ?: "") + ", " +
                            (shipping.country ?: "") + "\n" +
                            ("Ph: " + (shipping.phone ?: ""))
                    binding.tvShippingAddress.text = shippingAddress
                }else{
                    // Without a shipping address the view is hidden. A missing billing address
                    // below leaves its view and text unchanged.
                    binding.tvShippingAddress.isVisible = false
                }
                if (it.billing != null) {
                    val billing = it.billing
                    val billingAddress = "" +
                            (billing.first_name ?: "") +
                            (billing.last_name ?: "") + "\n" +
                            (billing.company ?: "") + "\n" +
                            (billing.address_1 ?: "") + "\n" +
                            (billing.postcode ?: "") + ", " +
                            (billing.city ?: "") + ", " +
                            (billing.country ?: "") + "\n" +
                            ("Ph:" + (billing.phone ?: ""))

                    binding.tvBillingAddress.text = billingAddress
                }
                renderTotals(it)
                // The order's summary box, with the Pay button for a pending order.
                OrderDetailsUpdater(this, 2)(it)
                // The invoice row is visible only when the order has a non-empty download URL.
                if (!it.download_url.isNullOrEmpty()) {
                    binding.llDownloadInvoice.isVisible = true

                } else {
                    binding.llDownloadInvoice.isVisible = false
                }



            }

        })

        // The invoice button label is set from the language model here and set again by the
        // per-order observer.
        var tiSubmitObserver = Observer<String> { }
        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.download_Invoice)
        ) {
            tiSubmitObserver = Observer {

                binding.btnDownloadInvoice.text =
                    AMSLanguageUtils.getText("", R.string.download_Invoice)
            }
            StaticLanguageResponse.addObserver(tiSubmitObserver)
        }
    }

    /**
     * Builds a new item list adapter for the order. line_items and currency_symbol must not be
     * null, or !! throws. A tap on an item passes that item's string form to OrderDetailsUpdater
     * with kind 0.
     */
    fun renderLineItems(order: CreateOrderResponse) {
        val items = order.line_items!!
        mAdapter = LineItemsAdapter(
            items,
            requireContext(),
            order.currency_symbol!!, true
        ) { lineItem ->
            OrderDetailsUpdater(this, 0)(lineItem.toString())
        }

        binding.rvProductDetails.apply {
            // The list needs a layout manager before it shows anything, so one vertical linear
            // manager is attached each time.
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    /**
     * Subtotal is derived: total minus shipping and tax, plus the discount taken off it. For total
     * 120, shipping 10, tax 8, discount 2, subtotal is 104.
     */
    fun renderTotals(order: CreateOrderResponse) {


        var subtotal = if (!order.total.isNullOrEmpty()) {
            order.total?.toDouble()!!
        } else {
            0.00
        }

        if (!order.shipping_total.isNullOrEmpty()) {
            subtotal -= order.shipping_total?.toDouble()!!
        }

        if (!order.total_tax.isNullOrEmpty()) {
            subtotal -= order.total_tax?.toDouble()!!
        }

        if (!order.discount_total.isNullOrEmpty()) {
            subtotal += order.discount_total?.toDouble()!!
        }

        val data = ApiData.getInstance()
        // The settings must be present, since !! throws on null and every price format uses them.
        val settingsData = data.getSettingsData(requireContext())
        // The subtotal goes in as the Double's string, so 104 becomes "104.0". The other four
        // amounts go in as raw order strings, and their formatted HTML is parsed with
        // Html.fromHtml in compact mode.
        ShopHelper.formatPrice(subtotal.toString(), settingsData!!, AMSViewUtils.asHtmlString2(order.currency_symbol)).also {
            binding.tvSubtotalAmount.text = it
        }
        ShopHelper.formatPriceFromString(order.discount_total, settingsData,order.currency_symbol!!).also {

            binding.tvDiscountAmount.text = Html.fromHtml(
                it,
                Html.FROM_HTML_MODE_COMPACT
            )
        }
        ShopHelper.formatPriceFromString(order.shipping_total, settingsData,order.currency_symbol!!).also {

            binding.tvShippingAmount.text =
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
        }
        ShopHelper.formatPriceFromString(order.total_tax, settingsData,order.currency_symbol!!).also {

            binding.tvTaxAmount.text =
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )

        }
        ShopHelper.formatPriceFromString(order.total, settingsData,order.currency_symbol!!).also {

            binding.tvTotalAmount.text =
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
        }
    }
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Hands the pressed button and this fragment to setLeftButton2.
        setLeftButton2(leftButton, this)
    }

}
