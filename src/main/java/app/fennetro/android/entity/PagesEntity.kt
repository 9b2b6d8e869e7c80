/*
 * Room row for a page in a list, keyed by page_id, lacking page_details' content and link.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.commonModel.Title

@Entity(tableName = "pages")
class PagesEntity(
    @PrimaryKey val page_id: String?,
    val title: Title,
    val status: String?,
    val parent_id: Int,
    val type: String?,
    val slug: String?,
)
