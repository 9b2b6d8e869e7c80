/*
 * Gives repositories request headers plus static helpers for guarded calls and one
 * SharedPreferences file. The companion's duplicate names are aliases that all funnel into
 * safeCall or the same preference edits.
 */
package app.fennetro.android.base

import android.content.Context
import app.fennetro.android.network.Resource

abstract class BaseRepository {

    /**
     * Authorization is added only for a non-null token, exactly as given; each call returns a
     * fresh map the caller may extend.
     */
    fun getHeaders(bearerToken: String? = null) =
        hashMapOf("Content-Type" to "application/json", "X-App-Device-Type" to "Android")
            .apply { if (bearerToken != null) put("Authorization", bearerToken) }

    companion object {
        /**
         * ApiData uses the same file name, so values written here are read there.
         */
        private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        suspend fun <T> safeCall(call: suspend () -> T): Resource<T> = app.database.schema.safeCall(call)
        suspend fun <T> safeApiCall(call: suspend () -> T) = safeCall(call)
        suspend fun <T> execute(request: suspend () -> T) = safeCall(request)

        /**
         * A missing key gives an empty string, never null.
         */
        fun getPreference(context: Context, key: String) = prefs(context).getString(key, "") ?: ""
        fun saveString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()
        fun setPreference(context: Context, key: String, value: String) = saveString(context, key, value)
        fun saveBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
        fun putBoolean(context: Context, key: String, value: Boolean) = saveBoolean(context, key, value)
        fun removeKey(context: Context, key: String) = prefs(context).edit().remove(key).apply()
        fun remove(context: Context, key: String) = removeKey(context, key)
    }
}
