/*
 * Room row for a product category keyed by numeric term_id; children are one converted column.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.productCategory.Children

@Entity(tableName = "categories")
class CategoryEntity(
    @PrimaryKey val term_id: Long,
    val name: String?,
    val parent: String?,
    val children: List<Children>,
)
