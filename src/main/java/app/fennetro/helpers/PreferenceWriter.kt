/*
 * Wraps one private SharedPreferences file with string reads and writes. Every instance opened on
 * the same file name reads and writes the same stored values.
 */
package app.fennetro.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * Private key-value store of the app (admin token and similar values), kept in the shared
 * preferences file the token listeners write to.
 */
class PreferenceWriter(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this call already sees the new value.
        prefs.edit().putString(key, value).apply()
    }
}
