/*
 * Two calls with the default headers at a caller-given URL: rewards and points, and countries.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class CartRepository2(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchCall(url: String) = api.getRewardsAndPoints(url, getHeaders())
    suspend fun loadCartCall(url: String) = api.getCountries(url, getHeaders())
}
