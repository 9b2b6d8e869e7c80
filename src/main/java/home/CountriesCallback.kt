/*
 * Turns a countries response into the billing and shipping country lists kept in ApiData. On a
 * Success it stores the full list first. When the fragment has settings data, it reads the
 * allowed-countries setting to derive billing countries and the ship-to setting to derive shipping
 * countries, which fall back to the billing list. Results are written in the order billing list,
 * shipping-disabled flag, shipping list, and any other resource state is ignored.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.countries.CountryDataItem

/**
 * Holds the CartFragment for its context and settings. requireContext throws if the fragment is no
 * longer attached when the response arrives.
 */
public class CountriesCallback(fragment: CartFragment) : (Resource<*>) -> Unit {
    val fragment: CartFragment

    init {
        this.fragment = fragment
    }

    override fun invoke(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // The value is cast unchecked to a list of CountryDataItem and stored before
            // getAllCountries is read back below.
            val countries = resource.value as List<CountryDataItem>
            ApiData.getInstance().setCountries(this.fragment.requireContext(), countries)

            // With no settings data only the full list is stored; billing, shipping and the
            // disabled flag are left unwritten.
            this.fragment.settingsData?.let { settingsData ->
                val allCountries =
                    ApiData.getInstance().getAllCountries(this.fragment.requireContext()) as ArrayList<CountryDataItem>

                // Process allowed countries settings
                val allowedList = settingsData.filter { it.id == "woocommerce_allowed_countries" }
                // A missing allowed-countries setting allows every country, while an unrecognised
                // setting value gives an empty list.
                val billingCountries: List<CountryDataItem> = if (allowedList.isNotEmpty()) {
                    val allowed = allowedList.first().value.toString()
                    when (allowed) {
                        "all" -> allCountries
                        "specific" -> {
                            // Get specific allowed countries
                            val specificList =
                                settingsData.filter { it.id == "woocommerce_specific_allowed_countries" }
                            // The setting may be a single code string or a list of codes. Any
                            // other type, or a missing setting, leaves both defaults untouched.
                            var countryCode = ""
                            var specificArray = arrayListOf<String>()

                            if (specificList.isNotEmpty()) {
                                when (specificList.first().value) {
                                    is String -> {
                                        countryCode = specificList.first().value.toString()
                                    }

                                    is ArrayList<*> -> {
                                        specificArray =
                                            specificList.first().value as ArrayList<String>
                                    }
                                }
                            }

                            // A list wins over a single code, and matching is exact and
                            // case-sensitive: ["US","CA"] keeps exactly those two countries, but
                            // "us" would not match a country coded "US".
                            if (specificArray.isNotEmpty()) {
                                allCountries.filter { it.code in specificArray }
                            } else {
                                allCountries.filter { it.code == countryCode }
                            }
                        }
                        "all_except" -> {
                            val exceptList =
                                settingsData.filter { it.id == "woocommerce_all_except_countries" }
                            var countryCode = ""
                            var exceptArray = arrayListOf<String>()

                            // Unlike the specific case, a missing except setting yields an empty
                            // billing list instead of filtering.
                            if (exceptList.isNotEmpty()) {
                                when (exceptList.first().value) {
                                    is String -> {
                                        countryCode = exceptList.first().value.toString()
                                    }

                                    is ArrayList<*> -> {
                                        exceptArray =
                                            exceptList.first().value as ArrayList<String>
                                    }
                                }

                                // Removal works on a copy, so allCountries stays the full list.
                                val remaining = ArrayList(allCountries)
                                // Removal compares lowercased codes, so an except list of ["us"]
                                // still removes the country coded "US". Each listed code removes
                                // every match.
                                if (exceptArray.isNotEmpty()) {
                                    exceptArray.forEach { code ->
                                        remaining.removeAll { it.code?.lowercase() == code.lowercase() }
                                    }
                                } else {
                                    remaining.removeAll { it.code?.lowercase() == countryCode.lowercase() }
                                }
                                remaining
                            } else arrayListOf()
                        }
                        else -> arrayListOf()
                    }
                } else allCountries

                ApiData.getInstance().setBillingCountries(this.fragment.requireContext(), billingCountries)

                // Process shipping countries settings
                var shippingDisabled = false
                val shippingList =
                    settingsData.filter { it.id == "woocommerce_ship_to_countries" }
                // A missing ship-to setting, an empty value or any unrecognised value all reuse
                // the billing list; only all, disabled and specific pick something else.
                val shippingCountries: List<CountryDataItem> = if (shippingList.isNotEmpty()) {
                    when (shippingList.first().value) {
                        "" -> billingCountries
                        "all" -> allCountries
                        "disabled" -> {
                            // Sets the shipping-disabled flag published below.
                            shippingDisabled = true
                            arrayListOf()
                        }
                        "specific" -> {
                            val specificList =
                                settingsData.filter { it.id == "woocommerce_specific_ship_to_countries" }
                            var countryCode = ""
                            var specificArray = arrayListOf<String>()

                            if (specificList.isNotEmpty()) {
                                when (specificList.first().value) {
                                    is String -> {
                                        countryCode = specificList.first().value.toString()
                                    }

                                    is ArrayList<*> -> {
                                        specificArray =
                                            specificList.first().value as ArrayList<String>
                                    }
                                }
                            }

                            // Same selection as the billing specific case with the branches in
                            // reverse order, so a list of codes still takes precedence over a
                            // single code.
                            if (specificArray.isEmpty()) {
                                allCountries.filter { it.code == countryCode }
                            } else {
                                allCountries.filter { it.code in specificArray }
                            }
                        }
                        else -> billingCountries
                    }
                } else billingCountries

                // Published after the when so the disabled case is seen.
                ApiData.getInstance().setShippingDisabled(shippingDisabled)

                // Written last, after the disabled flag; for disabled this list is empty.
                ApiData.getInstance().setShippingCountries(this.fragment.requireContext(), shippingCountries)
            }
        }
    }
}
