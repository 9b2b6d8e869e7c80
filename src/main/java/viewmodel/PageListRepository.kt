/*
 * Loads pages, custom pages and blog categories through ApiInterface, and caches pages and
 * categories in Room through commonDao. Each cached loader tries the network unless offline is set
 * and stores what it fetched. On IOException, including the one it throws itself when offline, it
 * reads the cache instead. pageItems turns either source into AMSPageListValue rows for a paged
 * list.
 */
package viewmodel

import app.fennetro.android.base.AppDatabase
import app.fennetro.android.entity.AllBlogCategoryEntity
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.blogCategories.BlogCategories
import app.fennetro.android.network.models.blogCategories.BlogCategoriesItem
import app.fennetro.android.network.models.pagesData.PagesData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import java.io.IOException

/** Pages, custom pages and blog categories; pages and categories are kept in the cache for offline use. */
class PageListRepository(val api: ApiInterface, val database: AppDatabase) : BaseRepository() {
    /**
     * When true, the cached loaders never call the network and go straight to their cache
     * fallback.
     */
    var offline = false

    /**
     * Custom pages have no cache path and ignore offline; a network failure here reaches the
     * caller.
     */
    suspend fun fetchPages(url: String, params: Map<String, Any?>, page: Int) = api.getCustomPages(url, getHeaders(), queryOf(params, page))

    /** A page of the store's pages, or of its custom pages when [custom], as page list items. */
    suspend fun pageItems(url: String, params: Map<String, Any?>, page: Int, custom: Boolean): List<AMSPageListValue> =
        if (custom) fetchPages(url, params, page).map { item(it.name, it.term_id ?: it.id, it.parent, it.link) }
        else (try {
            if (offline) throw IOException()
            api.getPages(url, getHeaders(), queryOf(params, page)).also { database.commonDao().insertPages(it.map { p -> p.toEntity() }) }
        } catch (e: IOException) {
            // Reads cached pages PostListRepository.PAGE rows at a time: page 3 reads up to 10
            // rows starting at offset 20.
            database.commonDao().getAllPagesPaging(PostListRepository.PAGE, (page - 1) * PostListRepository.PAGE).map { it.toPage() }
        }).map { item(it.title?.rendered, it.id, it.parent, null) }

    /** All the store's pages; offline or out of reach, the cached ones. */
    suspend fun pages(url: String): PagesData = PagesData().apply {
        try {
            if (offline) throw IOException()
            // A single request asking for 100 per page; no later pages are requested.
            addAll(api.getPages(url, getHeaders(), hashMapOf("per_page" to "100")))
            database.commonDao().insertPages(map { it.toEntity() })
        } catch (e: IOException) {
            // Only IOException is caught; Retrofit's HTTP error responses are not IOExceptions and
            // reach the caller.
            addAll(database.commonDao().getAllPages().map { it.toPage() })
        }
    }

    suspend fun customPages(url: String) = api.getCustomPages(url, getHeaders(), hashMapOf("per_page" to "100"))

    /** The blog categories; offline or out of reach, the cached ones. */
    suspend fun blogCategories(url: String): BlogCategories = BlogCategories().apply {
        try {
            if (offline) throw IOException()
            addAll(api.getTaxonomies(url, getHeaders(), hashMapOf("per_page" to "100")))
            // Null text fields are stored as empty values, so categories read back from the cache
            // carry no nulls there.
            database.commonDao().insertAllBlogCategories(map { AllBlogCategoryEntity(it.term_id, it.name.orEmpty(), it.parent, it.link.orEmpty(), it.taxonomy.orEmpty(), it.slug.orEmpty(), it.children.orEmpty()) })
        } catch (e: IOException) {
            addAll(database.commonDao().getAllBlogCategories().map { BlogCategoriesItem(it.term_id, it.name, it.parent, it.link, it.taxonomy, it.slug, it.children) })
        }
    }

    /**
     * Ids and parent ids become strings. Custom pages use term_id and fall back to id when it is
     * null, and only custom pages carry a link.
     */
    private fun item(title: String?, id: Long, parent: Long, link: String?) = AMSPageListValue().apply {
        itemTitle = title
        itemId = id.toString()
        parentId = parent.toString()
        this.link = link
    }
}
