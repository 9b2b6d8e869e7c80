/*
 * Handles a checkout button click by choosing, from the cart's state, whether to show a toast,
 * open sign-in or push the next checkout screen. Constructor values fixed when the handler is
 * built (showEmptyCart, isUserLoggedIn, adaptedSettings) combine with values read at click time:
 * the stored login preference, the fragment's cart products, its shown total and its active
 * plugins. Before navigating it fills the cart view model with the virtual-product flag, parsed
 * total, cart products and coupon lines, and copies the coupons into ShopHelper.checkoutCoupons.
 * Shipping-destination flags are written to the ApiData singleton only for a signed-in user
 * without the field-editor plugin.
 */
package home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.SharedViewModel
import com.appmysite.baselibrary.button.AMSButtonComposeView
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * Click handler for the checkout button.
 * Handles the complete checkout flow validation and navigation.
 */
class CartCheckoutClick(
    private val showEmptyCart: Boolean,
    private val cartFragment: CartFragment,
    private val checkoutView: AMSButtonComposeView,
    private val isUserLoggedIn: Boolean,
    private val adaptedSettings: SettingsData?
) : (View) -> Unit {
    
    /**
     * Each click ends in at most one toast or one added fragment, with checks in this order: the
     * empty-cart flag, required login, cart contents and settings, then plugin and login state to
     * pick the destination.
     */
    override fun invoke(view: View) {
        if (showEmptyCart) {
            val noProductText = checkoutView.resources.getString(R.string.no_product_in_cart)
            // The toast is shown only while the fragment is attached, since requireContext throws
            // when it is not.
            if (cartFragment.isAdded) {
                Toast.makeText(cartFragment.requireContext(), noProductText, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Opens sign-in (CheckoutFragment is LoginFragment) when checkout requires login but the
            // stored "isLoggedIn" preference is false (absent counts as false); the stored flag is
            // re-read on each click.
            if (isUserLoggedIn && !cartFragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                (cartFragment.couponViewModel as SharedViewModel).onLoginRequired()
                cartFragment.addFragment(CheckoutFragment())
            } else {
                // Proceeds only with at least one product and loaded settings; a non-empty cart
                // with null settings still falls through to the empty-cart toast below.
                if (cartFragment.cartProducts.isNotEmpty() && adaptedSettings != null) {
                    var isVirtualProductAvailableInCart = false
                    // Stops scanning at the first product whose original product is marked
                    // virtual.
                    for (i in cartFragment.cartProducts) {
                        if (i.originalProduct?.virtual!!) {
                            isVirtualProductAvailableInCart = true
                            break
                        }
                    }
                    // adaptedSettings must hold a woocommerce_ship_to_countries entry, because the
                    // first match is read by index without a size check.
                    val shipToCountries = adaptedSettings.filter { item ->
                        item.id == "woocommerce_ship_to_countries"
                    }
                    val shippingCountries: Boolean = shipToCountries[0].value == "disabled"
                    // virtualInCart ends false only when no product is virtual; with any virtual
                    // product it is set true whatever the ship-to-countries value or the loading
                    // state.
                    if (!isVirtualProductAvailableInCart) {
                        cartFragment.getCartViewModel().virtualInCart.value = false
                    } else if (shippingCountries) {
                        cartFragment.getCartViewModel().virtualInCart.value = true
                    } else {
                        if (!cartFragment.isCartLoading) {
                            cartFragment.getCartViewModel().virtualInCart.value = true
                        } else {
                            cartFragment.getCartViewModel().virtualInCart.value = true
                        }
                    }
                    // The total is taken from the text shown in tvTotalAmount, parsed with the
                    // settings and the currency symbol converted from HTML.
                    val totalPrice = ShopHelper.parsePrice(
                        (cartFragment.getBinding() as FragmentCartBinding).tvTotalAmount.text.toString(),
                        adaptedSettings,
                        AMSViewUtils.asHtmlString2(cartFragment.defaultData.currency_symbol)
                    )
                    // Stores the parsed total, converted to Float, in shippingMethodsResponse, and
                    // the current product list in cartResponse.
                    cartFragment.getCartViewModel().shippingMethodsResponse.value = totalPrice.toFloat()
                    cartFragment.getCartViewModel().cartResponse.value = cartFragment.cartProducts

                    val couponList = ArrayList<CouponLine>()
                    // Adds an observer on every click; the list handed on below holds only
                    // coupons delivered synchronously during observe, and later emissions keep
                    // appending to that same list.
                    cartFragment.getCartViewModel().checkoutCouponsData.observe(
                        cartFragment.viewLifecycleOwner,
                        Observer(fun(coupons: ArrayList<CouponLine>?) {
                            if (coupons != null) {
                                couponList.addAll(coupons)
                            }
                        })
                    )
                    val checkoutCoupons = ShopHelper.checkoutCoupons
                    // The shared list is replaced rather than merged, so it mirrors this click's
                    // coupon list.
                    checkoutCoupons.clear()
                    checkoutCoupons.addAll(couponList)
                    // couponLinesData receives the couponList object itself, while checkoutCoupons
                    // got a copy of its elements, so coupons appended later by the observer reach
                    // only couponLinesData.
                    cartFragment.getCartViewModel().couponLinesData.value = couponList
                    // Matches the checkout field editor plugin by its exact plugin path; any match
                    // sends the user to CheckoutFieldEditorFragment whatever the login state or
                    // service.
                    val addressPlugin = cartFragment.defaultData.active_plugins.filter { item -> item.plugin == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php" }

                    if (addressPlugin.isNotEmpty()) {
                        val args = Bundle()
                        args.putBoolean("from_cart_screen", true)
                        args.putBoolean("hide_bottom_bar", true)
                        val nextFragment = CheckoutFieldEditorFragment()
                        nextFragment.arguments = args
                        cartFragment.addFragment(nextFragment)
                    } else {
                        // Login state is read again from preferences here: signed-in users get
                        // BillingDetailsFragment2 and others BillingDetailsFragment, unless
                        // service is 6.
                        if (cartFragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                            var settings = adaptedSettings
                            val result = settings.filter { item ->
                                item.id == "woocommerce_ship_to_destination"
                            }
                            // When no destination setting exists, the ApiData shipping flags are
                            // left as they were.
                            if (result.isNotEmpty()) {
                                try {
                                    val destination = result.first().value.toString()
                                    // Matching ignores case: "shipping" marks billing and shipping
                                    // as the same, "billing" marks a different shipping address,
                                    // and any other value, or a failure reading it, sets
                                    // shippingDisabled. The flags not named in a branch are not
                                    // reset, so values from an earlier click remain.
                                    if (destination.equals("shipping", true)) {
                                        ApiData.getInstance().differentShippingAddress = false
                                        ApiData.getInstance().sameBillingAndShippingAddress = true
                                    } else if (destination.equals("billing", true)) {
                                        ApiData.getInstance().differentShippingAddress = true
                                        ApiData.getInstance().sameBillingAndShippingAddress = false
                                    } else {
                                        ApiData.getInstance().shippingDisabled = true
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    ApiData.getInstance().shippingDisabled = true
                                }
                            }
                            // Service 6 skips billing details and opens PaymentsFragment directly,
                            // without the from_cart_screen argument.
                            if (cartFragment.defaultData.service == 6) {
                                val nextFragment = PaymentsFragment()
                                val args = Bundle()
                                args.putBoolean("hide_bottom_bar", true)
                                nextFragment.arguments = args
                                cartFragment.addFragment(nextFragment)
                            } else {
                                val nextFragment = BillingDetailsFragment2()
                                val args = Bundle()
                                args.putBoolean("from_cart_screen", true)
                                args.putBoolean("hide_bottom_bar", true)
                                nextFragment.arguments = args
                                cartFragment.addFragment(nextFragment)
                            }
                        } else {
                            // Same service check as the signed-in branch; only the billing
                            // fragment class differs.
                            if (cartFragment.defaultData.service == 6) {
                                val nextFragment = PaymentsFragment()
                                val args = Bundle()
                                args.putBoolean("hide_bottom_bar", true)
                                nextFragment.arguments = args
                                cartFragment.addFragment(nextFragment)
                            } else {
                                val nextFragment = BillingDetailsFragment()
                                val args = Bundle()
                                args.putBoolean("from_cart_screen", true)
                                args.putBoolean("hide_bottom_bar", true)
                                nextFragment.arguments = args
                                cartFragment.addFragment(nextFragment)
                            }
                        }
                    }
                } else {
                    // Reached when the product list is empty or settings are null, even though
                    // showEmptyCart was false.
                    val emptyCart = checkoutView.resources.getString(R.string.empty_cart)
                    if (cartFragment.isAdded) {
                        Toast.makeText(cartFragment.requireContext(), emptyCart, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
