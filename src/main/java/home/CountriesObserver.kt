/*
 * Saves the country list from a successful result into ApiData using ProfileFragmentCompose's
 * context; null, failure and other states are ignored.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource

class CountriesObserver(private val fragment: ProfileFragmentCompose) : (Resource<Any>?) -> Unit {
    override fun invoke(result: Resource<Any>?) {
        when (result) {
            is Resource.Success -> {
                ApiData.getInstance().setCountries(
                    fragment.requireContext(), result.value as List<Country?>?
                )
            }
            else -> {}
        }
    }
}
