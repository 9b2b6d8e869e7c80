/*
 * A list of blog categories, usable wherever a list of BlogCategoriesItem is expected.
 */
package app.fennetro.android.network.models.blogCategories

class BlogCategories : ArrayList<BlogCategoriesItem>()
