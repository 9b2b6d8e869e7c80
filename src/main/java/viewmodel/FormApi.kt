/*
 * Retrofit interface whose one suspend call POSTs a body to a full URL supplied per call, with
 * caller-built headers. It returns the response as a Gson JsonElement.
 */
package viewmodel

import app.fennetro.android.network.Headers
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The one call ApiInterface lacks: a page's form posted to its own URL. */
interface FormApi {
    @POST suspend fun submitForm(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, @JvmSuppressWildcards Any?>): JsonElement
}
