/*
 * Each object mirrors one Room util facade, so DAO code can call DBUtil.query and the like; every
 * call passes straight through unchanged.
 */
package app.fennetro.android.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

// Room's DBUtil, CursorUtil and StringUtil are Kotlin file facades, which Kotlin code cannot name.
internal object DBUtil {
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, copy: Boolean, signal: CancellationSignal?): Cursor =
        androidx.room.util.query(db, query, copy, signal)
    /**
     * May return null; query accepts a null signal.
     */
    fun createCancellationSignal(): CancellationSignal? = androidx.room.util.createCancellationSignal()
}

internal object CursorUtil {
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}

internal object StringUtil {
    fun newStringBuilder(): StringBuilder = androidx.room.util.newStringBuilder()
    /**
     * Appends count question marks joined by commas; for example, 3 gives ?,?,? for an IN list.
     */
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}
