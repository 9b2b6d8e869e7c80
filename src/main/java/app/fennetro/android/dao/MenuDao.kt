/*
 * Reads and upserts the primary and secondary menu tables. These calls block, so Room rejects them
 * on the main thread unless main-thread queries are allowed.
 */
package app.fennetro.android.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import app.fennetro.android.entity.PrimaryMenuEntity
import app.fennetro.android.entity.SecondaryMenuEntity

@Dao
interface MenuDao {
    @Query("SELECT * FROM primary_menu")
    fun getPrimaryMenu(): MutableList<PrimaryMenuEntity>

    @Upsert
    fun insertPrimaryMenuList(list: List<PrimaryMenuEntity>)

    @Query("SELECT * FROM secondary_menu")
    fun getSecondaryMenu(): MutableList<PrimaryMenuEntity>

    @Upsert
    fun insertSecondaryMenuList(list: List<SecondaryMenuEntity>)
}
