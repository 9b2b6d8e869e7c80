/*
 * Reads and writes string preferences by passing context, key and value to BaseRepository's
 * getPreference and saveString.
 */
package storage

import android.content.Context

/** The app's preference file, under the names MainActivity uses. */
object SharedPrefs {
    fun getString(context: Context, key: String) = BaseRepository.getPreference(context, key)

    fun putString(context: Context, key: String, value: String) = BaseRepository.saveString(context, key, value)
}
