/*
 * Room row for one primary menu entry, keyed by a non-null menu_id; object is backquoted because
 * it is a Kotlin keyword, and children use a type converter.
 */
package app.fennetro.android.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.customMenu.CustomMenuItem

@Entity(tableName = "primary_menu")
class PrimaryMenuEntity(
    @PrimaryKey @ColumnInfo(name = "menu_id") val menuId: String,
    val title: String?,
    val type: String?,
    val `object`: String?,
    @ColumnInfo(name = "object_id") val objectId: String?,
    @ColumnInfo(name = "post_type") val postType: String?,
    val url: String?,
    val children: List<CustomMenuItem>?,
)
