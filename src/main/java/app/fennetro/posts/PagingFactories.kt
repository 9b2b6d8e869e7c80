/*
 * Each class is a PageSource built from a lambda that maps a page number to that page's items. The
 * url and sort strings are captured when the factory is created, so new values need a new
 * instance. The params maps are held by reference.
 */
package app.fennetro.posts

import com.appmysite.baselibrary.custompages.AMSPageListValue
import viewmodel.AdminRepository
import viewmodel.OrderRepository
import viewmodel.PageListRepository
import viewmodel.PageSource
import viewmodel.PostListRepository
import viewmodel.queryOf

// The paging sources of the list screens: each one pages one ApiInterface list by its URL.

/** The store's pages, or its custom pages when [custom]. */
class PageListPagingFactory(repository: PageListRepository, url: String, params: HashMap<String, Any>, custom: Boolean = false) :
    PageSource<AMSPageListValue>({ page -> repository.pageItems(url, params, page, custom) })

/** The token travels in params["token"]; the rest are the query. */
class OrderPagingFactory(repository: OrderRepository, url: String, params: HashMap<String, Any>, sort: String) :
    PageSource<Any>({ page ->
        repository.fetchOrders(url, params["token"]?.toString().orEmpty(), queryOf(params - "token" + ("order" to sort.ifEmpty { null }), page))
    })

/**
 * The search text is sent under "search". Any response that is not a JSON array becomes an empty
 * page instead of a failure.
 */
class DashboardPagingSource(repository: AdminRepository, query: String) :
    PageSource<Any>({ page -> repository.fetchApps(queryOf(mapOf("search" to query), page)).let { if (it.isJsonArray) it.asJsonArray.toList() else emptyList() } })

/** The bookmarked posts ([PostListRepository.ids] of [posts]). */
class PostsPagingFactory(posts: PostListRepository, lists: PageListRepository, drafts: PostListRepository, url: String) :
    PageSource<Any>({ page -> posts.bookmarkedPage(url, page) })
