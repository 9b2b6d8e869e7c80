/*
 * Bookmark data built on two PostListRepository instances and a PageListRepository over the same
 * api and database. fetchPosts runs loadPostsCall inside safeCall, and submitLists replaces each
 * post repository's bookmarked ids.
 */
package viewmodel

import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.ApiInterface

class BookmarkRepository(val api: ApiInterface, database: AppDatabase) : BaseRepository() {
    val postRepository = PostListRepository(api, database)
    val listRepository = PageListRepository(api, database)
    val draftRepository = PostListRepository(api, database)

    suspend fun fetchPosts(url: String, token: String, body: HashMap<String, Any>) = safeCall { postRepository.loadPostsCall(url, token, body) }
    suspend fun fetchPostsWithCallback(url: String, token: String, body: HashMap<String, Any>) = fetchPosts(url, token, body)
    fun submitLists(posts: ArrayList<Any>, drafts: ArrayList<Any>) {
        // Passing the current ids as removed empties the list first, so ids ends equal to the new
        // list: ids [1, 2] with posts [2, 5] become [2, 5].
        postRepository.updateLists(idsOf(posts), ArrayList(postRepository.ids))
        draftRepository.updateLists(idsOf(drafts), ArrayList(draftRepository.ids))
    }

    /**
     * Only Number elements count, each turned into a Long; other elements are dropped.
     */
    private fun idsOf(list: List<Any>) = ArrayList(list.filterIsInstance<Number>().map { it.toLong() })
}
