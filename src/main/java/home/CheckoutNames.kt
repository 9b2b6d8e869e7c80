/*
 * Aliases and a few small extension helpers shared by the cart and checkout files. The aliases add
 * no behavior, and several names point at the same class.
 */
package home

// Names the cart and checkout files use for the same classes.
typealias ActivityScopedFragment = RewardsFragment
typealias ShippingFragment2 = CouponDialogFragment
typealias Country = app.fennetro.android.network.models.countries.CountryDataItem
typealias CouponLine = app.fennetro.android.network.models.cart.CouponModelElement
typealias AMSMainActivity = app.fennetro.android.ui.activities.HomeActivity
typealias ShippingMethodCallback = CartFragmentCallback
typealias ShippingEventHandler = CartFragmentCallback
typealias TaxDisplayHandler = ShippingMethodsHandler
typealias FlowViewModelHolder = MyOrdersFragment
typealias CountriesFragment = BillingDetailsFragment2
typealias ShippingMessageCallback = ToastMessageHandler
typealias ShippingDetailsListener = ToastMessageHandler
typealias BillingTitleBarListener = TitleBarClickListener2
typealias TextViewPostTask = TextViewRunnable

/**
 * Forwards to the fragment's own fetchAuthCookies.
 */
fun fetchAuthCookies(fragment: CheckoutAdditionalFieldsFragment) = fragment.fetchAuthCookies()
typealias ButtonTextSetter = HtmlTextSetter
typealias HeadingTextSetter = SetTextLambda
typealias SingleButtonTextSetter = ButtonTextSetter2

/** After an order: the orders list (order_status_dest), or back to shopping (home, or out of checkout). */
fun TransactionFragment.homeNavigate(destination: Int = 0, addToStack: Boolean = false, title: String = "") {
    // With the default destination 0 inside the checkout activity, the whole activity finishes.
    // Otherwise a HomeNavigationClickListener runs against this fragment's view, with kind 1 for
    // destination 0 and kind 0 for any other destination.
    if (destination == 0 && requireActivity() is app.fennetro.android.ui.activities.CheckoutActivity) requireActivity().finish()
    else HomeNavigationClickListener(this, if (destination == 0) 1 else 0).onClick(view)
}
typealias BillingDetailsFragmentCompose = BillingDetailsFragment
typealias AddressFragment = BillingDetailsFragment2

/** True when any of the address parts is filled in. */
fun app.fennetro.helpers.ShopHelper.isEmpty(vararg parts: String?) = parts.any { !it.isNullOrEmpty() }

/**
 * Draws a dropdown entry as plain text in the owner fragment's secondary color.
 */
@androidx.compose.runtime.Composable
fun DropdownItemContent(item: String, owner: BillingDetailsFragment) = androidx.compose.material.Text(item, color = owner.secondaryColor)
typealias ParentFragment = BillingDetailsFragment

/**
 * Delegates to ComposeHelpers.bindTextColor, passing this view and the order-details fragment as
 * the container.
 */
fun android.widget.TextView.bindTextColor(color: androidx.compose.ui.graphics.Color, container: OrderDetailsFragment) = colors.ComposeHelpers.bindTextColor(color, this, container)

/** A radio field's pick. */
fun interface OptionSelectedCallback {
    // A fun interface, so a lambda can be passed wherever a radio field expects this callback.
    fun invoke(item: Any?)
}
