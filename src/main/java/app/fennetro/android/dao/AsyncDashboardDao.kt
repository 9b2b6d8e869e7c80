/*
 * Declares blocking Room calls for the async_dashboard table: read all rows, delete all rows, and
 * upsert a list of rows.
 */
package app.fennetro.android.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import app.fennetro.android.entity.AsyncDashboardEntity

@Dao
interface AsyncDashboardDao {
    @Query("SELECT * FROM async_dashboard")
    fun getData(): List<AsyncDashboardEntity>

    @Query("DELETE FROM async_dashboard")
    fun deleteData(): Unit

    @Upsert
    fun insertData(list: List<AsyncDashboardEntity>): Unit
}
