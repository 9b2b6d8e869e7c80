/*
 * Room row for a blog category keyed by term_id, without the children that all_blog_categories
 * keeps.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blog_categories")
class BlogCategoryEntity(
    @PrimaryKey val term_id: String?,
    val name: String?,
    val parent: Int,
    val link: String?,
    val taxonomy: String?,
    val slug: String?,
)
