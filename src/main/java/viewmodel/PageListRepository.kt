package viewmodel

import app.fennetro.android.network.ApiInterface

class PageListRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchPages(url: String, params: Map<String, Any?>, page: Int) = api.getCustomPages(url, getHeaders(), queryOf(params, page))
}
