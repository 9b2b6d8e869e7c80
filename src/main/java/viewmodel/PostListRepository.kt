package viewmodel

import app.fennetro.android.network.ApiInterface

class PostListRepository(val api: ApiInterface) : BaseRepository() {
    var url = ""
    val ids = ArrayList<Long>()

    suspend fun loadPostsCall(url: String, token: String, body: Map<String, Any?>) =
        ArrayList<Any?>(api.getPosts(url, getHeaders(token.ifEmpty { null }), queryOf(body)))
    fun createFlowPostsByIdsUrl() = PageSource<Any> { page -> if (ids.isEmpty()) emptyList() else api.getPosts(url, getHeaders(), queryOf(mapOf("include" to ids), page)) }
    fun flowOftheWeekTerm() = PageSource<Any> { page -> api.getPosts(url, getHeaders(), queryOf(emptyMap(), page)) }
    fun updateLists(added: ArrayList<Long>, removed: ArrayList<Long>) {
        ids.removeAll(removed.toSet())
        ids.addAll(added - ids.toSet())
    }
}
