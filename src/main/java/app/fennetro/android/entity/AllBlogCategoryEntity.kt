/*
 * Room row for one blog category, keyed by term_id, that also keeps its children; the List column
 * needs a type converter.
 */
package app.fennetro.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.blogCategories.BlogCategoriesItem

@Entity(tableName = "all_blog_categories")
class AllBlogCategoryEntity(
    @PrimaryKey val term_id: String?,
    val name: String?,
    val parent: Int,
    val link: String?,
    val taxonomy: String?,
    val slug: String?,
    val children: List<BlogCategoriesItem>,
)
