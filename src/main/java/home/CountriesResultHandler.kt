/*
 * Saves the country list into ApiData only when the fetch result is a Success; any other Resource
 * state leaves the stored countries unchanged.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource

class CountriesResultHandler(
    private val fragment: CountriesFragment
) : Function1<Resource<List<Country>?>, Unit> {
    override fun invoke(result: Resource<List<Country>?>) {
        if (result is Resource.Success) {
            ApiData.getInstance().setCountries(
                fragment.requireContext(), result.value
            )
        }
    }
}
