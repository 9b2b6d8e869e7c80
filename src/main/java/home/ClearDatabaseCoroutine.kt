package home

import app.fennetro.android.base.AppDatabase
import kotlinx.coroutines.CoroutineScope

/** Removes all rows from every table of the local database. */
class ClearDatabaseCoroutine(
  private val fragment: SplashFragment,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope is not used; the work runs in whatever context the caller picks.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val context = fragment.requireContext()
    // Clears rows in every table but keeps the schema.
    AppDatabase.Companion.getInstance(context).clearAllTables()
  }
}
