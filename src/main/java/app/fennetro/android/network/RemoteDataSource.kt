/*
 * Builds a Retrofit implementation of an API interface against the admin base URL, decoding JSON
 * with Gson.
 */
package app.fennetro.android.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {
    /**
     * An empty URL falls back to localhost, and any run of trailing slashes becomes exactly one.
     */
    fun <T> buildApi(api: Class<T>): T = Retrofit.Builder()
        .baseUrl(ApiInventory.ADMIN_BASE_URL.ifEmpty { "http://localhost/" }.trimEnd('/') + "/")
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(api)
}
