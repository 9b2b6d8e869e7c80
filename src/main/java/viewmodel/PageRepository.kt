/*
 * Fetches custom webview pages through ApiInterface and posts forms through FormApi, which
 * RemoteDataSource builds on first use.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource

class PageRepository(val api: ApiInterface) : BaseRepository() {
    private val forms by lazy { RemoteDataSource().buildApi(FormApi::class.java) }

    suspend fun fetchPageCall(url: String) = api.getCustomWebview(url, getHeaders())
    /**
     * A null URL or body is sent as an empty string or an empty map.
     */
    suspend fun submitFormCall(url: String?, body: HashMap<String, Any?>?) = forms.submitForm(url.orEmpty(), getHeaders(), body.orEmpty())
    /**
     * Sends just the title field, with headers built from the token.
     */
    suspend fun postTitleCall(token: String?, url: String?, title: String) = forms.submitForm(url.orEmpty(), getHeaders(token), mapOf("title" to title))
}
