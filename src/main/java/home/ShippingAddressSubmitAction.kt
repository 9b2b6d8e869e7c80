/*
 * Submit action for a shipping form that validates Compose text states and saves the address
 * through the fragment. With shipping enabled, fields are checked in a fixed order, and only the
 * first empty one gets a localized message routed through ShippingMessageCallback with its own
 * kind from 0 to 6. When every check passes, the values are trimmed and the country and region
 * names are replaced by codes from the stored shipping countries. With shipping disabled, an
 * address of nine empty strings is saved. Rapid repeat clicks are filtered out before anything
 * runs.
 */
package home

import app.fennetro.android.R
import androidx.compose.runtime.MutableState
import app.fennetro.android.network.ApiData
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

class ShippingAddressSubmitAction(
    val fragment: ShippingDetailsFragmentCompose,
    val nameState: MutableState<String>,
    val emailState: MutableState<String>,
    val countryState: MutableState<String>,
    val phoneState: MutableState<String>,
    val cityState: MutableState<String>,
    val regionState: MutableState<String>,
    val postalState: MutableState<String>,
    val addressLine2State: MutableState<String>,
    val addressLineState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // When preventMultipleClicks returns false, the whole click does nothing.
        if (AMSViewUtils.preventMultipleClicks()) {
            if (fragment.isShippingEnabled) {
                when {
                    // The checks use isEmpty on untrimmed text, so a field holding only spaces
                    // passes and is later saved trimmed to an empty string.
                    nameState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.enter_first_name),
                            ShippingMessageCallback(fragment, 0)
                        )
                    }
                    emailState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.enter_last_name),
                            ShippingMessageCallback(fragment, 1)
                        )
                    }
                    countryState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.shipping_country_required),
                            ShippingMessageCallback(fragment, 2)
                        )
                    }
                    phoneState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.shipping_address_required),
                            ShippingMessageCallback(fragment, 3)
                        )
                    }
                    cityState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.shipping_city_required),
                            ShippingMessageCallback(fragment, 4)
                        )
                    }
                    regionState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.shipping_state_required),
                            ShippingMessageCallback(fragment, 5)
                        )
                    }
                    postalState.value.isEmpty() -> {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.postcode_required),
                            ShippingMessageCallback(fragment, 6)
                        )
                    }
                    else -> {
                        // The trimmed typed names are the defaults and are kept when no code match
                        // is found.
                        var finalCountryState = countryState.value.trim()
                        var finalRegionState = regionState.value.trim()

                        // Replace country and state names by their codes when they are known
                        val list = ApiData.getInstance()
                            .getAllShippingCountries(fragment.requireContext())
                            .filter { it.name.equals(countryState.value, ignoreCase = true) }

                        // Matching compares the untrimmed country text ignoring case, so "france"
                        // matches a stored country named France and its code replaces the name,
                        // but trailing spaces prevent a match.
                        if (list.isNotEmpty()) {
                            finalCountryState = list.first().code
                            val statesList = list.first().states
                            // The region is looked up only among the first matching country's
                            // states. Without a state match the trimmed region name is kept, even
                            // though the country was coded.
                            val state = statesList.filter { it.name.equals(regionState.value, ignoreCase = true) }
                            if (state.isNotEmpty()) {
                                finalRegionState = state.first().code
                            }
                        }

                        // Arguments go in the order name, email, addressLine2, country, phone,
                        // addressLine, city, region, postal, and saveShippingAddress relies on
                        // these positions. The two address line states are saved without an
                        // emptiness check.
                        fragment.saveShippingAddress(
                            nameState.value.trim(),
                            emailState.value.trim(),
                            addressLine2State.value.trim(),
                            finalCountryState,
                            phoneState.value.trim(),
                            addressLineState.value.trim(),
                            cityState.value.trim(),
                            finalRegionState,
                            postalState.value.trim()
                        )
                    }
                }
            } else {
                // With shipping disabled, validation is skipped and nine empty strings are saved.
                fragment.saveShippingAddress("", "", "", "", "", "", "", "", "")
            }
        }
    }
}
