/*
 * Keeps the app's persisted data as JSON strings in one SharedPreferences file, plus a few
 * checkout flags in memory, all reached through the shared instance. Every setter goes through
 * put, which serializes with Gson, and every getter goes through read, which parses back into the
 * requested type; list getters fall back to an empty list and most object getters to null. Cart
 * edits load the whole list, change it and store it back whole.
 */
package app.fennetro.android.network

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.AuthCookie
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.network.models.payments.PaymentMethodResponse
import app.fennetro.android.network.models.rewards.RewardLines
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.shipping.ShippingMethodResponse
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping
import app.fennetro.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's local store: SharedPreferences holding Gson JSON, plus a few in-memory checkout flags. */
class ApiData {
    private val gson = Gson()
    private var lastUsedFragment: Fragment? = null
    /**
     * Held in memory only and never written to preferences, so it is gone when the process ends.
     */
    @JvmField val selectedProduct = MutableLiveData<Value>()
    @JvmField var shippingDisabled = false
    /**
     * These three address flags are in-memory only and start false in each process.
     */
    var differentShippingAddress = false
    var sameBillingAndShippingAddress = false
    var isShipForDiffAddress = false

    /**
     * BaseRepository uses the same file name, so keys written through either are visible to both.
     */
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Stores [value] as JSON; a String is taken to be JSON already. */
    private fun put(context: Context, key: String, value: Any?) =
        prefs(context).edit().putString(key, value as? String ?: gson.toJson(value)).apply()

    /**
     * The anonymous TypeToken subclass keeps T's full generic type, such as
     * ArrayList<CartProductItem>, so Gson builds real elements rather than maps. An absent key
     * returns null without parsing; stored text that Gson cannot parse as T throws.
     */
    private inline fun <reified T> read(context: Context, key: String): T? =
        prefs(context).getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Never null: a missing entry yields a fresh DefaultData, so callers only face its inner
     * nulls.
     */
    fun getDefaultData(context: Context) = read<DefaultData>(context, "default_data") ?: DefaultData()
    fun setDefaultData(context: Context, data: Any?) = put(context, "default_data", data)
    fun setDashboardData(context: Context, data: Any?) = put(context, "dashboard_data", data)
    fun getDashboardData(context: Context) = read<ArrayList<DashboardDataItem>>(context, "dashboard_data") ?: ArrayList()
    fun storeMorePagesData(context: Context, pages: ArrayList<Value>) = put(context, "more_pages", pages)
    fun getMorePagesData(context: Context) = read<ArrayList<Value>>(context, "more_pages") ?: ArrayList()
    fun getSettingsData(context: Context) = read<SettingsData>(context, "settings_data")
    /**
     * The string is stored unencoded, so it must already be JSON for SettingsData.
     */
    fun setSettingsData(context: Context, json: String) = put(context, "settings_data", json)
    /**
     * For example, enable_language_selection of 1 gives true; 0, null or any missing level gives
     * false.
     */
    fun isLanguageEnabled(context: Context) =
        getDefaultData(context).theme?.app_settings?.general_settings?.enable_language_selection == 1
    fun isBlogWebviewEnabled(defaultData: DefaultData) =
        defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1

    fun getLoginData(context: Context) = read<LoginData>(context, "login_data")
    fun setLoginData(context: Context, data: Any?) = put(context, "login_data", data)
    /**
     * Stored as a boolean under isLoggedIn; no method of this class writes it, but
     * BaseRepository.saveBoolean can.
     */
    fun isLoggedUser(context: Context) = prefs(context).getBoolean("isLoggedIn", false)
    fun getUserProfileData(context: Context) = read<UserProfileData>(context, "user_profile_data")
    fun setUserProfileData(context: Context, json: String) = put(context, "user_profile_data", json)
    fun getAuthCookies(context: Context) = read<AuthCookie>(context, "auth_cookies")
    fun setAuthCookies(context: Context, json: String) = put(context, "auth_cookies", json)

    /** Wish-list entries are kept as product id strings; objects are reduced to their "id". */
    fun getWishListData(context: Context) = read<ArrayList<String>>(context, "wish_list") ?: ArrayList()
    /**
     * Each element becomes a JSON tree: an object gives its id as a string, and anything else
     * gives its own string form. For example, [{"id":42}, "17"] is stored as ["42","17"]; a null
     * list stores [], and an object without an id throws.
     */
    fun setWishListData(context: Context, list: List<Any?>?) = put(context, "wish_list",
        gson.toJsonTree(list ?: emptyList<Any>()).asJsonArray.map { if (it.isJsonObject) it.asJsonObject["id"].asString else it.asString })
    fun getBookmarkData(context: Context) = read<ArrayList<Long>>(context, "bookmarks") ?: ArrayList()
    /**
     * Stored as given; getBookmarkData parses the text back as Long ids.
     */
    fun setBookmarkData(context: Context, list: List<Any?>?) = put(context, "bookmarks", list)
    fun saveBookmarkList(bookmarks: HashMap<*, *>, context: Context) = put(context, "bookmark_list", bookmarks)

    /**
     * Each call parses a new list, and changing it stores nothing until it goes back through a
     * setter.
     */
    fun getCartProducts(context: Context) = read<ArrayList<CartProductItem>>(context, "cart_products") ?: ArrayList()
    private fun setCartProducts(context: Context, items: ArrayList<CartProductItem>) = put(context, "cart_products", items)
    /**
     * Appends without merging, so adding a product already present leaves two entries with that
     * id.
     */
    fun addCartProduct(context: Context, item: CartProductItem) = setCartProducts(context, getCartProducts(context).apply { add(item) })
    /**
     * An out-of-range position, such as 3 in a three-item cart, is ignored and nothing is written.
     */
    fun removeCartProduct(context: Context, position: Int) {
        val items = getCartProducts(context)
        if (position in items.indices) setCartProducts(context, items.apply { removeAt(position) })
    }
    /**
     * Updates only the first entry with that id; with no match it returns false and writes
     * nothing.
     */
    fun setCartQuantityWithId(context: Context, id: Long, quantity: String): Boolean {
        val items = getCartProducts(context)
        val item = items.firstOrNull { it.id == id } ?: return false
        item.quantity = quantity
        setCartProducts(context, items)
        return true
    }
    /**
     * Sums every entry with that id, since duplicates can exist; a non-numeric quantity counts as
     * 0, so "2" and "x" give 2.
     */
    fun getQuantityOfProductAddedInCart(context: Context, productId: Long) =
        getCartProducts(context).filter { it.id == productId }.sumOf { it.quantity.toIntOrNull() ?: 0 }
    /**
     * Stores [] rather than removing the key, so later reads parse an empty list.
     */
    fun emptyCartData(context: Context) = setCartProducts(context, ArrayList())
    fun setProductLines(context: Context, lines: List<Any?>) = put(context, "product_lines", lines)
    fun getRecentlyViewedProducts(context: Context) = read<ArrayList<Value>>(context, "recently_viewed") ?: ArrayList()
    fun setRecentlyViewedProducts(context: Context, list: List<Value>) = put(context, "recently_viewed", list)

    fun getAllCountries(context: Context) = read<ArrayList<CountryDataItem>>(context, "countries") ?: ArrayList()
    fun setCountries(context: Context, list: List<Any?>?) = put(context, "countries", list)
    fun getAllBillingCountries(context: Context) = read<ArrayList<CountryDataItem>>(context, "billing_countries") ?: ArrayList()
    fun setBillingCountries(context: Context, list: List<Any?>?) = put(context, "billing_countries", list)
    fun getAllShippingCountries(context: Context) = read<ArrayList<CountryDataItem>>(context, "shipping_countries") ?: ArrayList()
    fun setShippingCountries(context: Context, list: List<Any?>?) = put(context, "shipping_countries", list)
    /**
     * Copies each country with only its code and name; a null list gives an empty one.
     */
    fun getOnlyNamesAndCodes(list: List<CountryDataItem>?) = list.orEmpty().map { CountryDataItem(it.code, it.name) }

    /**
     * Null until an address is stored; storing null writes the JSON text null, which reads back as
     * null.
     */
    fun getLocalBillingData(context: Context) = read<Billing>(context, "local_billing_data")
    fun storeLocalBillingData(context: Context, billing: Billing?) = put(context, "local_billing_data", billing)
    fun getLocalShippingData(context: Context) = read<Shipping>(context, "local_shipping_data")
    fun storeLocalShippingData(context: Context, shipping: Shipping?) = put(context, "local_shipping_data", shipping)
    fun getIsShippingDisabled() = shippingDisabled
    fun setShippingDisabled(disabled: Boolean) { shippingDisabled = disabled }
    fun getShippingMethod(context: Context) = read<ShippingMethodResponse>(context, "shipping_method")
    fun setShippingMethod(context: Context, method: ShippingMethodResponse) = put(context, "shipping_method", method)
    fun getPaymentMethod(context: Context) = read<PaymentMethodResponse>(context, "payment_method")
    fun setPaymentMethod(context: Context, method: PaymentMethodResponse) = put(context, "payment_method", method)
    fun getCheckoutFields(context: Context) = read<CheckoutFieldData>(context, "checkout_fields")
    fun setCheckoutFields(context: Context, fields: CheckoutFieldData) = put(context, "checkout_fields", fields)
    fun getSavedCheckoutFields(context: Context) = read<ArrayList<RewardLines>>(context, "saved_checkout_fields")
    fun setSavedCheckoutFields(context: Context, fields: List<RewardLines>) = put(context, "saved_checkout_fields", fields)

    /**
     * setValue must run on the main thread, and observers are told at once.
     */
    fun setSelectedProduct(context: Context, product: Value) { selectedProduct.value = product }
    fun getSelectedProduct() = selectedProduct.value
    fun setLastUsedFragment(fragment: Fragment) { lastUsedFragment = fragment }

    companion object {
        /**
         * One shared instance; the constructor is public, so another ApiData would share the
         * preferences file but not these in-memory flags.
         */
        @JvmField val instance = ApiData()
        @JvmStatic fun getInstance() = instance
    }
}
