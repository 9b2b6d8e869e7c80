/*
 * Loads posts through ApiInterface and caches each fetched page in Room through postListDao. It
 * falls back to that cache on IOException or when offline is set. It also keeps the bookmarked
 * ids, which flag cached posts and drive bookmarkedPage, and builds PagingSources for both lists.
 */
package viewmodel

import androidx.sqlite.db.SimpleSQLiteQuery
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.ApiInterface
import java.io.IOException
import paging.PostsFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostListRepository(val api: ApiInterface, val database: AppDatabase) : BaseRepository() {
    /** The posts URL and query of [flowOftheWeekTerm]. */
    var url = ""
    /**
     * PostsFetcher receives this same map, so entries changed later apply to the pages loaded
     * afterwards.
     */
    val params = HashMap<String, Any>()
    /** The bookmarked post ids. */
    val ids = ArrayList<Long>()
    /** Offline mode: the cache only. */
    var offline = false

    /**
     * An empty token is passed to getHeaders as null. Body values go through queryOf, so lists are
     * comma-joined.
     */
    suspend fun loadPostsCall(url: String, token: String, body: Map<String, Any?>) =
        ArrayList<Any?>(api.getPosts(url, getHeaders(token.ifEmpty { null }), queryOf(body)))

    /** A page of posts from the store, kept in the cache; offline or out of reach, the cache's page, by category or title. */
    suspend fun postsPage(url: String, params: Map<String, Any?>, page: Int): List<Any> = try {
        if (offline) throw IOException()
        // Each post is cached with its bookmark flag taken from ids as they stand at that moment.
        api.getPosts(url, getHeaders(), queryOf(params, page)).also { posts ->
            withContext(Dispatchers.IO) { database.postListDao().insertPosts(posts.map { it.toEntity(it.id in ids) }) }
        }
    } catch (e: IOException) {
        withContext(Dispatchers.IO) {
            val dao = database.postListDao()
            // Page 2 reads up to PAGE cached rows from offset 10.
            val offset = (page - 1) * PAGE
            val search = params["search"]?.toString().orEmpty()
            // A list such as [3, 7] prints as "[3, 7]" and does not parse, so a query with several
            // categories falls back to all cached posts.
            val category = params["categories"]?.toString()?.toIntOrNull()
            when {
                // Search wins over category. The term matches anywhere in the title and is passed
                // as a bound argument, not spliced into the SQL.
                search.isNotEmpty() -> dao.getSearchPosts(SimpleSQLiteQuery("SELECT * FROM posts WHERE title LIKE ? LIMIT ? OFFSET ?", arrayOf("%$search%", PAGE, offset)))
                category != null -> dao.getPostsId(category, PAGE, offset)
                else -> dao.getPosts(PAGE, offset)
            }.map { it.toPost() }
        }
    }

    /** A page of the bookmarked posts; offline or out of reach, those the cache marks as bookmarked. */
    suspend fun bookmarkedPage(url: String, page: Int): List<Any> = when {
        // With no bookmarks the page is empty and no request is made, which also ends paging.
        ids.isEmpty() -> emptyList()
        else -> try {
            if (offline) throw IOException()
            // include asks only for the bookmarked ids, comma-joined by queryOf.
            api.getPosts(url, getHeaders(), queryOf(mapOf("include" to ids), page))
        } catch (e: IOException) {
            // The cache returns every bookmarked post as page 1, so later pages are empty and
            // paging ends.
            if (page > 1) emptyList() else database.commonDao().getBookmarkPosts().map { it.toPost() }
        }
    }

    fun flowOftheWeekTerm() = PostsFetcher(this, url, params)
    fun createFlowPostsByIdsUrl() = PageSource<Any> { page -> bookmarkedPage(url, page) }

    fun updateLists(added: ArrayList<Long>, removed: ArrayList<Long>) {
        // Removal runs first, then only ids not yet present are added, so an id in both lists
        // stays and no present id is added again.
        ids.removeAll(removed.toSet())
        ids.addAll(added - ids.toSet())
    }

    companion object {
        /**
         * Rows per cached page; PageListRepository uses it for its offsets too.
         */
        const val PAGE = 10
    }
}
