/*
 * Fetches the checkout field definitions at url with the default headers.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class FieldEditorRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchCheckoutFields(url: String) = api.getCheckoutFields(url, getHeaders())
}
