/*
 * Room row for one taxonomy, keyed by id, with every column a nullable string.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "main_taxonomy")
class MainTaxonomyEntity(
    @PrimaryKey val id: String?,
    val slug: String?,
    val name: String?,
    val taxonomy: String?,
    val link: String?,
    val rest_base: String?,
)
