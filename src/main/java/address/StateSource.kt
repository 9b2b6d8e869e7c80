/*
 * Each read finds the first country named exactly so and gives its states, or null if none
 * matches.
 */
package address

import app.fennetro.android.network.models.countries.CountryDataItem

/** The states of the country picked by name among the given countries. */
class StateSource(private val countries: List<CountryDataItem>, private val countryName: String) {
    val states get() = countries.find { it.name == countryName }?.states
}
