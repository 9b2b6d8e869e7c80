/*
 * A blog category node; children repeat the same type, so categories nest to any depth, and parent
 * defaults to 0.
 */
package app.fennetro.android.network.models.blogCategories

class BlogCategoriesItem(
    var term_id: String? = null,
    var name: String? = null,
    var parent: Int = 0,
    var link: String? = null,
    var taxonomy: String? = null,
    var slug: String? = null,
    var children: List<BlogCategoriesItem>? = null,
)
