package app.fennetro.posts

import viewmodel.AdminRepository
import viewmodel.OrderRepository
import viewmodel.PageListRepository
import viewmodel.PageSource
import viewmodel.PostListRepository
import viewmodel.queryOf

// The paging sources of the list screens: each one pages one ApiInterface list by its URL.

class PageListPagingFactory(repository: PageListRepository, url: String, params: HashMap<String, Any>) :
    PageSource<Any>({ page -> repository.fetchPages(url, params, page) })

/** The token travels in params["token"]; the rest are the query. */
class OrderPagingFactory(repository: OrderRepository, url: String, params: HashMap<String, Any>, sort: String) :
    PageSource<Any>({ page ->
        repository.fetchOrders(url, params["token"]?.toString().orEmpty(), queryOf(params - "token" + ("order" to sort.ifEmpty { null }), page))
    })

class DashboardPagingSource(repository: AdminRepository, query: String) :
    PageSource<Any>({ page -> repository.fetchApps(queryOf(mapOf("search" to query), page)).let { if (it.isJsonArray) it.asJsonArray.toList() else emptyList() } })

class PostsPagingFactory(posts: PostListRepository, lists: PageListRepository, drafts: PostListRepository, url: String) :
    PageSource<Any>({ page -> posts.loadPostsCall(url, "", mapOf("page" to page)).filterNotNull() })
