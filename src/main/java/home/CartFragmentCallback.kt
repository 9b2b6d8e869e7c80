/*
 * Handles shipping-method screen events, with the behavior fixed by mode. Modes 0 and 1 toast a
 * string message. Mode 2 takes the fetched shipping methods, turns the stored cart into product
 * lines in fragment.selectedItems, picks an address, and asks ShippingViewModel for the applicable
 * shipping method. It then observes the view model's result for the fragment's view lifecycle,
 * with a TaxDisplayHandler carrying the cart tax display setting. Modes other than 0 to 3 store a
 * Float as the fragment total.
 */
package home

import android.widget.Toast
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.order.ProductItems
import app.fennetro.android.network.models.shipping.ShippingMethodModel
import app.fennetro.android.network.models.userProfile.Shipping
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.ShippingViewModel
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue

class CartFragmentCallback(private val fragment: ShippingMethodFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException on a non-String, and the isAdded check keeps
                // requireContext from throwing once the fragment has been detached.
                params as String
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), params, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                params as String
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), params, Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                // filterIsInstance drops any entry that is not a shipping list value. Entries are
                // appended rather than replaced, so repeated calls grow shippingMethodList.
                val list = params as List<*>
                fragment.shippingMethodList.addAll(list.filterIsInstance<AMSShippingListComposeValue>())

                val data = ApiData.getInstance().getCartProducts(fragment.requireContext())
                val settingsList = ApiData.getInstance().getSettingsData(fragment.requireContext())
                // Defaults to "incl" when settings are missing or lack the tax display entry.
                var taxStatus: String = "incl"
                if (settingsList != null) {
                    // Takes the first settings entry with this id. For example, a value of "excl"
                    // gives taxStatus "excl", while a missing entry keeps "incl".
                    taxStatus = settingsList.firstOrNull { it.id == "woocommerce_tax_display_cart" }?.let { it.value.toString() } ?: "incl"
                }

                for (i in data.indices) {
                    val cartItems = ProductItems()
                    // When id is 0, the product id is taken from variationId, so a variationId of
                    // "57" gives both product_id and variation_id "57". A null variationId gives
                    // empty strings.
                    if (data[i].id == 0L) {
                        cartItems.product_id = data[i].variationId ?: ""
                        cartItems.variation_id = data[i].variationId ?: ""
                    } else {
                        cartItems.product_id = data[i].id.toString()
                        cartItems.variation_id = data[i].variationId ?: ""
                    }

                    cartItems.quantity = data[i].quantity.toInt()
                    // selectedItems is appended to without being cleared first. setProductLines
                    // runs inside the loop with the list built so far, so the last pass stores
                    // every line, and an empty cart never calls it.
                    fragment.selectedItems.add(cartItems)
                    ApiData.getInstance()
                        .setProductLines(fragment.requireContext(), fragment.selectedItems)
                }
                // The address sent with the request is chosen as follows. With no local billing,
                // profile shipping is used if it has a first name, otherwise profile billing. With
                // local billing, local shipping is used if it has a first name, otherwise billing.
                val billing = ApiData.getInstance().getLocalBillingData(fragment.requireContext())
                val shipping = ApiData.getInstance().getLocalShippingData(fragment.requireContext())
                if (billing == null) {
                    // No local billing data: fall back to the user profile
                    val userProfileData =  ApiData.getInstance().getUserProfileData(fragment.requireContext())
                    val profileBilling = userProfileData?.billing
                    val userShippingProfileData = ApiData.getInstance().getUserProfileData(fragment.requireContext())
                    val shippingProfileData = userShippingProfileData?.shipping
                    // This is true only when profile shipping exists and has a non-empty first
                    // name, which is what makes the !! below hold.
                    if (!shippingProfileData?.first_name.isNullOrEmpty()) {
                        val model =
                            ShippingMethodModel(fragment.shippingMethodList, shippingProfileData!!, fragment.selectedItems)
                        (fragment.viewModel as ShippingViewModel)
                            .selectShippingMethod(AppConfig.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model)
                    } else {
                        // If profile billing is also null, fragment.shipping keeps whatever it
                        // held before, and the !! below throws when that is null.
                        if (profileBilling != null) {
                            fragment.shipping = Shipping(
                                address_1 = profileBilling.address_1,
                                address_2 = profileBilling.address_2,
                                city = profileBilling.city,
                                company = profileBilling.company ?: "",
                                country = profileBilling.country,
                                first_name = profileBilling.first_name,
                                last_name = profileBilling.last_name,
                                state = profileBilling.state,
                                postcode = profileBilling.postcode
                            )
                        }
                        val model =
                            ShippingMethodModel(fragment.shippingMethodList, fragment.shipping!!, fragment.selectedItems)
                        (fragment.viewModel as ShippingViewModel)
                            .selectShippingMethod(AppConfig.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model)
                    }
                } else {
                    // The billing address is copied into fragment.shipping field by field, and a
                    // null company becomes an empty string.
                    fragment.shipping = Shipping(
                        address_1 = billing.address_1,
                        address_2 = billing.address_2,
                        city = billing.city,
                        company = billing.company ?: "",
                        country = billing.country,
                        first_name = billing.first_name,
                        last_name = billing.last_name,
                        state = billing.state,
                        postcode = billing.postcode
                    )
                    // Local shipping that is missing or has no first name falls back to the
                    // billing copy just made.
                    if (shipping?.first_name.isNullOrEmpty()) {
                        val model =
                            ShippingMethodModel(fragment.shippingMethodList, fragment.shipping!!, fragment.selectedItems)
                        (fragment.viewModel as ShippingViewModel)
                            .selectShippingMethod(AppConfig.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model)
                    } else {
                        val model =
                            ShippingMethodModel(fragment.shippingMethodList, shipping!!, fragment.selectedItems)
                        (fragment.viewModel as ShippingViewModel)
                            .selectShippingMethod(AppConfig.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!, model)
                    }
                }

                (fragment.viewModel as ShippingViewModel)
                    .result
                    .observe(
                        fragment.viewLifecycleOwner,
                        ObserverWrapper(TaxDisplayHandler(fragment, taxStatus))
                    )
            }

            3 -> {
                params as Float
            }

            else -> {
                // Any mode above 3 stores the Float as the fragment total, and a non-Float value
                // throws ClassCastException.
                params as Float
                fragment.total = params
            }
        }
    }
}
