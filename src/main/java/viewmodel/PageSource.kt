/*
 * A PagingSource over numbered pages served by fetch, plus queryOf, which flattens query maps into
 * the string map the API takes.
 */
package viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** Pages numbered from 1; an empty page ends the list. */
open class PageSource<T : Any>(private val fetch: suspend (page: Int) -> List<T>) : PagingSource<Int, T>() {
    /**
     * No refresh key, so a refresh restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        val page = params.key ?: 1
        val items = fetch(page)
        // Page 1 has no previous key and an empty page has no next one. Page 3 with items gives
        // keys 2 and 4; page 3 empty gives 2 and none.
        LoadResult.Page(items, if (page == 1) null else page - 1, if (items.isEmpty()) null else page + 1)
    } catch (e: Exception) {
        // Any Exception, from the network or from parsing, becomes an error result for the pager
        // to show.
        LoadResult.Error(e)
    }
}

/** Query values as the API takes them: lists joined with commas. */
fun queryOf(params: Map<String, Any?>, page: Int? = null) = HashMap<String, String>().apply {
    // Nulls are dropped and collections are comma-joined: listOf(3, 7) becomes "3,7".
    params.forEach { (k, v) -> if (v != null) put(k, if (v is Collection<*>) v.joinToString(",") else v.toString()) }
    // A given page overrides any page entry already in params.
    if (page != null) put("page", page.toString())
}
