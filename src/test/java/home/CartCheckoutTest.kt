/*
 * Robolectric tests drive the real cart and checkout screens against the test store server and
 * check both what the screens show and what the store records. The helpers build on each other.
 * addFromDetails fills the locally kept cart through the product details screen, and cart finds
 * the visible CartFragment. checkout opens CheckoutActivity from that cart, and placeOrder walks
 * the steps until PaymentsFragment holds an order id, which storeOrder reads back from the server.
 * Coupons and redeemed points live in ShopHelper for the whole process, so they are cleared before
 * every test. Waiting either advances the main looper's clock by a fixed amount or polls with
 * idleUntil.
 */
package home

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.R
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.home
import app.fennetro.android.Screens.top
import app.fennetro.android.Screens.signIn
import app.fennetro.android.TestStore
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.ui.activities.CheckoutActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.ShopHelper
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import u.CartItemViewHolder
import java.net.URL
import java.time.Duration

/** Issues 10 and 11: the cart and the checkout, through the real screens against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutTest {
    /**
     * No activity is launched by the rule; activities come from home() or
     * Robolectric.buildActivity, and the Compose finders search whatever Compose content those
     * activities show.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each price comparison parses with the store settings as they are at that
     * moment.
     */
    private val settings get() = ApiData.getInstance().getSettingsData(context)

    /** Coupons and redeemed points are kept for the app (process), which the tests of this class share. */
    @Before fun noDiscountsFromEarlierTests() {
        ShopHelper.redeemedPoints = ""
        ShopHelper.appliedCoupons.clear()
    }

    /**
     * idleFor moves the main looper's fake clock forward by ms and runs every task due by then, so
     * delayed posts fire without real waiting.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Prices are compared as Doubles within 0.001, so the formatted text is parsed back with the
     * store settings and "$" as the symbol.
     */
    private fun price(text: CharSequence) = ShopHelper.parsePrice(text.toString(), settings, "$")

    /** Opens the product's details and taps "add to cart". */
    private fun addFromDetails(home: HomeActivity, id: Long) {
        val details = ProductDetailsFragment().apply { arguments = bundleOf("product_id" to id) }
        home.addFragment(details, true)
        // The add button is tapped only once the product has loaded, judged by a visible button
        // and a filled title.
        idleUntil("product $id") { details.isAdded && details.isResumed && details.getBinding().btnAddCart.visibility == View.VISIBLE && details.getBinding().tvProductTitle.text.isNotEmpty() }
        details.getBinding().btnAddCart.performClick()
        // The cart is kept by ApiData, so waiting for the line there confirms the add finished
        // before the details screen goes away.
        idleUntil("line $id") { ApiData.getInstance().getCartProducts(context).any { it.id == id } }
        home.removeFragment(details)
    }

    private fun cart(activity: HomeActivity): CartFragment {
        // CheckoutActivity passes the !is check as a HomeActivity and already shows its own cart,
        // so only the home activity switches to item 1, the Cart tab. Selecting it again is
        // skipped when it is already chosen.
        if (activity !is CheckoutActivity && activity.mBinding.bottomNavigation.selectedItemId != 1) activity.setBottomNavSelection(1)
        var cart: CartFragment? = null
        // lastOrNull picks the topmost visible cart if more than one CartFragment is attached.
        idleUntil("cart") { cart = activity.supportFragmentManager.fragments.filterIsInstance<CartFragment>().lastOrNull { it.isVisible }; cart != null }
        // Gives work posted while the cart opened 100 ms to run before the caller reads its views.
        later(100)
        return cart!!
    }

    private fun applyCoupon(cart: CartFragment, code: String): CouponDialogFragment {
        // An attached dialog found by the "CouponDialog" tag is reused, so a second code in one
        // test goes into the same dialog. Only when none is attached does the helper tap Apply
        // coupon and wait for the dialog to resume.
        val dialog = cart.parentFragmentManager.findFragmentByTag("CouponDialog") as CouponDialogFragment? ?: run {
            cart.getBinding().cvApplyCoupon.performClick()
            var shown: CouponDialogFragment? = null
            idleUntil("coupon dialog") { shown = cart.parentFragmentManager.findFragmentByTag("CouponDialog") as CouponDialogFragment?; shown?.isResumed == true }
            shown!!
        }
        dialog.binding.etCouponCode.setText(code)
        // The dialog is returned so callers can wait on its tvCouponMessage or on its removal.
        dialog.binding.btnApplyCoupon.performClick()
        return dialog
    }

    /** Checkout from the cart: the Checkout button opens CheckoutActivity, whose cart's Checkout picks the first step. */
    private fun checkout(home: HomeActivity, onCart: (CartFragment) -> Unit = {}): CheckoutActivity {
        cart(home).getBinding().btnCheckout.performClick()
        // Robolectric records the started intent instead of launching it, so the test builds
        // CheckoutActivity itself from that intent and setup takes it through create, start and
        // resume.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, started.component!!.className)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup().get()
        val cart = cart(checkout)
        onCart(cart)
        // A guest's draft with the country and state already picked (the dropdown popups are not reachable under Robolectric).
        if (!ApiData.getInstance().isLoggedUser(context)) ApiData.getInstance().storeLocalBillingData(context, Billing(country = "US", state = "CA"))
        // This second Checkout tap is on the checkout's own cart, after onCart has run and after
        // any guest draft has been stored.
        cart.getBinding().btnCheckout.performClick()
        return checkout
    }

    /** From the address step: the addresses kept, the additional fields, then the shipping and payment methods by name. */
    private fun placeOrder(checkout: CheckoutActivity, shipping: String, payment: String): PaymentsFragment {
        top<BillingDetailsFragment2>(checkout)
        later(1000)
        // The Compose node's click action is invoked directly through its semantics.
        compose.onNodeWithText("Save address").performSemanticsAction(SemanticsActions.OnClick)
        top<CheckoutAdditionalFieldsFragment>(checkout).getBinding().amsButton.performClick()
        later(600)
        top<ShippingMethodFragment>(checkout)
        // The method names arrive from the store, so each round lets Compose settle and then looks
        // for the name among the screen's texts.
        idleUntil("shipping methods") { compose.waitForIdle(); Screens.texts(checkout).contains(shipping) }
        compose.onNodeWithText(shipping).performClick()
        top<PaymentMethodFragment>(checkout)
        idleUntil("payment methods") { compose.waitForIdle(); Screens.texts(checkout).contains(payment) }
        compose.onNodeWithText(payment).performClick()
        val payments = top<PaymentsFragment>(checkout)
        // A non-empty orderId is taken as the store having created the order.
        idleUntil("order placed") { payments.orderId.isNotEmpty() }
        // Six seconds of clock cover the five-second redirect mentioned in the unpaid-order test.
        later(6000)
        return payments
    }

    /**
     * Reads the order from the test store over HTTP, so assertions check what the server recorded
     * rather than what the app shows.
     */
    private fun storeOrder(id: String) = JsonParser.parseString(URL(TestStore.server.url + "/wc/orders/details?order_id=" + id).readText()).asJsonObject

    private fun fillBilling(skip: String? = null) {
        mapOf("First name" to "Ann", "Last name" to "Lee", "Email" to "ann@example.com", "Phone" to "5550100",
            "Address line 1" to "1 Elm Street", "Town / City" to "Austin", "Postcode / ZIP" to "73301")
            .filterKeys { it != skip }.forEach { (tag, text) -> compose.onNodeWithTag(tag).performTextInput(text) }
        // The button is scrolled into view first because performClick needs a displayed node.
        compose.onNodeWithText("Save changes").performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun twoProductsFromDetailsShowWithSubtotalAndTotal() {
        val home = home()
        addFromDetails(home, 101)
        addFromDetails(home, 104)
        val cart = cart(home)
        assertEquals(2, cart.getBinding().rvCartProducts.adapter!!.itemCount)
        // Products 101 and 104 make a 32.5 subtotal, and with no coupon, points or shipping the
        // total is the same 32.5.
        assertEquals(32.5, price(cart.getBinding().tvSubtotalAmount.text), 0.001)
        assertEquals(32.5, price(cart.getBinding().tvTotalAmount.text), 0.001)
        home.mBinding.bottomNavigation.findViewById<View>(1).performClick() // the Cart tab again, while it shows
        later(100)
        // Tapping the tab that is already shown must leave exactly one CartFragment, the same one
        // as before.
        assertTrue(cart.isVisible && home.supportFragmentManager.fragments.filterIsInstance<CartFragment>().size == 1)
    }

    @Test
    fun raisingALinePastItsStockIsRefused() {
        val home = home()
        addFromDetails(home, 101)
        // The quantity is set straight to 25 in the stored cart, and the plus tap must leave 25
        // both in the row and in storage.
        ApiData.getInstance().setCartQuantityWithId(context, 101, "25")
        val cart = cart(home)
        val row = cart.getBinding().rvCartProducts.findViewHolderForAdapterPosition(0) as CartItemViewHolder
        row.plus.performClick()
        later(100)
        assertEquals("25", row.quantity.text.toString())
        assertEquals("25", ApiData.getInstance().getCartProducts(context).single().quantity)
    }

    @Test
    fun percentCouponLowersTheTotalAndBadCodesShowTheStoresMessage() {
        val home = home()
        addFromDetails(home, 101)
        val cart = cart(home)
        val dialog = applyCoupon(cart, "summer20")
        idleUntil("expired message") { dialog.binding.tvCouponMessage.visibility == View.VISIBLE }
        // summer20 is expected to be refused with the store's expired message, word for word.
        assertEquals("This coupon has expired.", dialog.binding.tvCouponMessage.text.toString())
        applyCoupon(cart, "nope")
        // The dialog is the same one, so waiting for text containing "nope" tells the second reply
        // apart from the first.
        idleUntil("unknown message") { dialog.binding.tvCouponMessage.text.contains("nope") }
        assertEquals("Coupon \"nope\" does not exist!", dialog.binding.tvCouponMessage.text.toString())
        // Neither refused code changes the total, which stays 20.0 for product 101 alone.
        assertEquals(20.0, price(cart.getBinding().tvTotalAmount.text), 0.001)
        applyCoupon(cart, "save10")
        idleUntil("coupon applied") { cart.getBinding().tvCouponDiscountAmount.visibility == View.VISIBLE && price(cart.getBinding().tvCouponDiscountAmount.text.toString().replace("-", "")) > 0 }
        // The discount text carries a leading minus, which is removed before parsing. 10% of 20.0
        // gives 2.0 off, leaving a total of 18.0.
        assertEquals(2.0, price(cart.getBinding().tvCouponDiscountAmount.text.toString().replace("-", "")), 0.001)
        assertEquals(18.0, price(cart.getBinding().tvTotalAmount.text), 0.001)
    }

    @Test
    fun aLineTheStoreReportsOutOfStockLeavesTheCart() {
        val home = home()
        addFromDetails(home, 101)
        ApiData.getInstance().addCartProduct(context, CartProductItem().apply {
            id = 106; name = "Desk Lamp"; price = "$44.90"; quantity = "1"; value = Value(id = 106); originalProduct = Value(id = 106)
        })
        val cart = cart(home)
        idleUntil("out-of-stock line removed") { ApiData.getInstance().getCartProducts(context).none { it.id == 106L } }
        later(100)
        assertEquals(1, cart.getBinding().rvCartProducts.adapter!!.itemCount)
    }

    @Test
    fun redeemingPointsLowersTheTotal() {
        val home = home()
        signIn("alice", "alice-pass-1")
        addFromDetails(home, 101)
        val cart = cart(home)
        cart.getBinding().cvRedeemRewards.performClick()
        val rewards = top<RewardsFragment>(home)
        idleUntil("rewards settings") { rewards.rewardsData != null }
        // Redeeming 100 points is expected to take 1.0 off 20.0, leaving 19.0. The points are kept
        // in ShopHelper.redeemedPoints, which is why @Before resets it.
        rewards.onRedeemClick("100")
        idleUntil("reward applied") { cart.getBinding().tvRewardsAmount.visibility == View.VISIBLE && cart.isVisible }
        assertEquals(1.0, price(cart.getBinding().tvRewardsAmount.text.toString().replace("-", "")), 0.001)
        assertEquals(19.0, price(cart.getBinding().tvTotalAmount.text), 0.001)
        assertEquals("100", ShopHelper.redeemedPoints)
    }

    @Test
    fun guestPlacesACashOnDeliveryOrder() {
        val home = home()
        addFromDetails(home, 101)
        addFromDetails(home, 104)
        val checkout = checkout(home)
        top<BillingDetailsFragment>(checkout)
        fillBilling()
        top<ShippingDetailsFragmentCompose>(checkout)
        compose.onNodeWithText("Save and continue").performScrollTo().performClick()
        val payments = placeOrder(checkout, "Flat rate", "Cash on delivery")
        top<MyOrdersFragment>(checkout)
        assertTrue(ApiData.getInstance().getCartProducts(context).isEmpty())
        val order = storeOrder(payments.orderId)
        // A guest order is recorded with customer_id 0. The total of 37.5 is the 32.5 of the lines
        // plus 5.0 more after choosing Flat rate.
        assertEquals(0, order.get("customer_id").asInt)
        assertEquals("processing", order.get("status").asString)
        assertEquals(37.5, order.get("total").asDouble, 0.001)
    }

    @Test
    fun aCouponAppliedOnTheCartTabReachesTheOrder() {
        val home = home()
        signIn("alice", "alice-pass-1")
        addFromDetails(home, 101)
        addFromDetails(home, 104)
        val cart = cart(home)
        applyCoupon(cart, "save10")
        idleUntil("coupon applied") { cart.getBinding().rvAppliedCoupons.visibility == View.VISIBLE }
        val checkout = checkout(home) {
            later(1000)
            // Applying the same code again must not stack: 32.5 less 10% is 29.25, the same as
            // with one coupon.
            val again = applyCoupon(it, "save10") // the same code again on the checkout's cart
            // The dialog removes itself once the code has been handled, so the wait is on it
            // leaving.
            idleUntil("applied again") { !again.isAdded }
            assertEquals(29.25, price(it.getBinding().tvTotalAmount.text), 0.001)
        }
        val order = storeOrder(placeOrder(checkout, "Flat rate", "Cash on delivery").orderId)
        assertEquals("save10", order.getAsJsonArray("coupon_lines").single().asJsonObject.get("code").asString)
        // The order keeps one save10 line, and 34.25 is the discounted 29.25 plus 5.0.
        assertEquals(34.25, order.get("total").asDouble, 0.001)
        // Its details show the subtotal of its lines, before the discount.
        val rows = top<MyOrdersFragment>(checkout).getBinding().rvOrders
        idleUntil("orders") { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val details = top<OrderDetailsFragment>(checkout)
        idleUntil("order details") { details.getBinding().tvSubtotalAmount.text.isNotEmpty() }
        // The details screen shows the 32.5 subtotal, not the discounted amount.
        assertEquals(32.5, price(details.getBinding().tvSubtotalAmount.text), 0.001)
    }

    @Test
    fun anUnpaidOnlineOrderLandsOnMyOrdersPendingAndKeepsTheCart() {
        val home = home()
        signIn("alice", "alice-pass-1")
        addFromDetails(home, 101)
        val checkout = checkout(home)
        val payments = placeOrder(checkout, "Local pickup", "Credit card")
        // The order poll's answer restarts the five-second redirect whenever it comes in, so the clock runs on until the orders show.
        idleUntil("MyOrdersFragment") { later(1000); checkout.supportFragmentManager.fragments.lastOrNull { it.isVisible } is MyOrdersFragment }
        val rows = top<MyOrdersFragment>(checkout).getBinding().rvOrders
        idleUntil("orders") { rows.childCount > 0 }
        val first = (rows.getChildAt(0) as android.widget.TextView).text.toString()
        // The first row must name this order as pending, and the unpaid order leaves the single
        // cart line in place.
        assertTrue(first, first.contains("#${payments.orderId} · pending"))
        assertEquals(1, ApiData.getInstance().getCartProducts(context).size)
    }

    @Test
    fun signedInUsersOrderShowsInMyOrdersAndItsDetails() {
        val home = home()
        signIn("alice", "alice-pass-1")
        // No order is placed here, so rows must come from orders the test store already holds for
        // alice.
        val orders = MyOrdersFragment()
        home.addFragment(orders, true)
        idleUntil("orders screen") { orders.isResumed }
        val rows = orders.getBinding().rvOrders
        idleUntil("orders") { rows.childCount > 0 }
        val first = (rows.getChildAt(0) as android.widget.TextView).text.toString()
        assertTrue(first, first.contains("#"))
        rows.getChildAt(0).performClick()
        val details = top<OrderDetailsFragment>(home)
        idleUntil("order details") { details.getBinding().tvOrderIdNumber.text.isNotEmpty() }
        // The id in the details, without its "#", must appear in the tapped row's text.
        assertTrue(first.contains(details.getBinding().tvOrderIdNumber.text.toString().removePrefix("#")))
        assertTrue(details.getBinding().rvProductDetails.adapter!!.itemCount > 0)
    }

    @Test
    fun billingFormWithAnEmptyRequiredFieldIsRefused() {
        val home = home()
        addFromDetails(home, 101)
        val checkout = checkout(home)
        val billing = top<BillingDetailsFragment>(checkout)
        // With Phone left empty, the form must show the error, the stored draft must keep an empty
        // phone, and the billing screen must stay on top.
        fillBilling(skip = "Phone")
        compose.onNodeWithText("Phone is required").assertExists()
        assertEquals("", ApiData.getInstance().getLocalBillingData(context)!!.phone)
        assertTrue(checkout.supportFragmentManager.fragments.last { it.isVisible } === billing)
    }
}
