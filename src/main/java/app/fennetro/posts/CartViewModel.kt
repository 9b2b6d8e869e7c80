/*
 * Keeps the activity's cart in memory. getCartData reads the stored lines from ApiData, mirrors
 * them into cartItems and two LiveData lists, and then syncCart launches cartTotalCoroutine on the
 * IO dispatcher. Most other members are LiveData signals between the cart, coupon and checkout
 * screens; applyCoupon, notifyCartChanged and reloadCart write to them directly. Those setters use
 * value, so callers must be on the main thread.
 */
package app.fennetro.posts

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData
import app.fennetro.helpers.ShopHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.CartRepository2

/** The activity's cart: the stored lines, their count and the checkout state the cart screens share. */
class CartViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built here rather than passed in, so every CartViewModel builds its own API client through
     * RemoteDataSource.
     */
    val repository = CartRepository2(RemoteDataSource().buildApi(ApiInterface::class.java))
    val result = MutableLiveData<Resource<*>?>()
    val countLiveData = MutableLiveData<Int>()
    /**
     * A plain list, cleared and refilled in place by getCartData, so any holder of this reference
     * sees each reload.
     */
    val cartItems = ArrayList<CartProductItem>()
    private val cartProducts = MutableLiveData<ArrayList<CartProductItem>>()
    private val cartState = MutableLiveData<List<CartProductItem>>()
    val productsLiveData = MutableLiveData<Any?>()
    val totalsLiveData = MutableLiveData<Any?>()
    val verifyLiveData = MutableLiveData<Any?>()
    val checkoutLiveData = MutableLiveData<Any?>()
    val checkoutFieldData = MutableLiveData<CheckoutFieldData?>()
    val fieldsSubmitted = MutableLiveData<Boolean>()
    val refreshList = MutableLiveData<Boolean?>()
    val cartResponse = MutableLiveData<Any?>()
    val isLoading = MutableLiveData<Boolean>()
    val shippingMethodsResponse = MutableLiveData<Any?>()
    val selectedItemId = MutableLiveData<Long>()
    val removedItemId = MutableLiveData<Long>()
    /**
     * This is a getter, so every read returns ShopHelper's current coupons rather than a snapshot.
     */
    val appliedCoupons get() = ShopHelper.appliedCoupons
    val couponsData = MutableLiveData<ArrayList<CouponModelElement>>()
    val discountTotal = MutableLiveData<Float>()
    val rewardsText = MutableLiveData<String>()
    /** Checkout state from the cart: whether a virtual item is in it, and the applied coupons handed on as coupon lines. */
    val virtualInCart = MutableLiveData<Boolean>()
    /**
     * Holds whatever appliedCoupons returned at construction; a later reassignment in ShopHelper
     * is not seen here until this is set again.
     */
    val checkoutCouponsData = MutableLiveData(appliedCoupons)
    val couponLinesData = MutableLiveData<ArrayList<CouponModelElement>>()

    fun getCartProductsLiveData() = cartProducts
    fun getCartStateLiveData() = cartState

    fun syncCart(context: Context) {
        // Dispatchers.IO keeps the total's work off the main thread, so any LiveData update inside
        // it must use postValue or switch back to Main.
        viewModelScope.launch(Dispatchers.IO) { cartTotalCoroutine(context, this@CartViewModel) }
    }

    /**
     * Wraps total in a fresh Ref.IntRef and invokes PublishCountContinuation at once. For example,
     * updateCartTotal(3) passes an IntRef whose element is 3.
     */
    fun updateCartTotal(total: Int) = PublishCountContinuation(this, Ref.IntRef().also { it.element = total })()

    /** Reloads the stored lines into the shared lists and recounts them. */
    fun getCartData() {
        // This read runs synchronously on the calling thread, which must be main because the
        // LiveData below are set with value.
        val lines = ApiData.getInstance().getCartProducts(getApplication())
        cartItems.clear()
        cartItems.addAll(lines)
        // cartProducts and cartState receive the same lines object, which is separate from
        // cartItems. Mutating it through one LiveData is visible through the other, but not in
        // cartItems.
        cartProducts.value = lines
        cartState.value = lines
        // The total is recounted after every reload, on the IO dispatcher.
        syncCart(getApplication())
    }

    fun reloadCart() {
        getCartData()
        // Publishes cartItems itself, not a copy, so a later getCartData that refills it also
        // changes what this Success holds.
        productsLiveData.value = Resource.Success(cartItems)
    }

    fun refreshCart(context: Context) = syncCart(context)

    /**
     * Whatever query is given, the whole cart reloads.
     */
    fun refresh(query: String = "") = reloadCart()

    /** An empty code clears the applied coupon. */
    fun applyCoupon(code: String) {
        // Only publishes the code; an observer does the applying. An empty string is published
        // like any other code.
        checkoutLiveData.value = code
    }

    val dataChanged = MutableLiveData<Boolean>()
    val listChanged = MutableLiveData<Boolean>()
    /**
     * Every screen name has the same effect: refreshList becomes true.
     */
    fun notifyScreenUpdated(screen: String) = notifyCartChanged()

    fun notifyCartChanged() {
        // Each assignment is delivered to observers even when the value is already true, so
        // repeated notifications are not lost.
        refreshList.value = true
    }
}
