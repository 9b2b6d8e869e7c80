/*
 * Room row for one page with its content, keyed by page_id; title and content are non-null objects
 * that need type converters.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Title

@Entity(tableName = "page_details")
class PageDetailsEntity(
    @PrimaryKey val page_id: String?,
    val title: Title,
    val status: String?,
    val parent_id: Int,
    val type: String?,
    val slug: String?,
    val content: Content,
    val link: String?,
)
