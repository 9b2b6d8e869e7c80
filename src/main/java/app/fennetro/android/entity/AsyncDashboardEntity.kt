/*
 * Room row for one dashboard section, keyed by item_type, so there is one row per type; Style and
 * the Value list need type converters.
 */
package app.fennetro.android.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.asyncDashboard.Style
import app.fennetro.android.network.models.asyncDashboard.Value

@Entity(tableName = "async_dashboard")
class AsyncDashboardEntity(
    @PrimaryKey @ColumnInfo(name = "item_type") val itemType: String?,
    val enable: Int,
    val label: String?,
    val position: String?,
    val style: Style?,
    val value: MutableList<Value?>?,
)
