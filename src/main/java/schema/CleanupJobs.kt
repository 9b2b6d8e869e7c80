/*
 * Two suspend jobs that empty every table of AppDatabase. SessionCleanupJob opens the database
 * through getInstance with its context, while CleanupJob uses the instance already held and does
 * nothing when there is none. Room's clearAllTables must not run on the main thread.
 */
package schema

import android.content.Context
import app.fennetro.android.base.AppDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Logout clean-up: empties the local cache tables, opening the database with the activity. */
class SessionCleanupJob(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AppDatabase.getInstance(context).clearAllTables()
}

/** Logout clean-up (kind 2): empties the cache tables of the database already open. */
class CleanupJob(private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppDatabase.instance?.clearAllTables()
    }
}
