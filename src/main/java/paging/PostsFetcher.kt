package paging

import app.fennetro.android.interfaces.PostPagingListener
import viewmodel.PageSource
import viewmodel.PostListRepository

/** The posts at [url] chosen by [params] (categories, search), page by page, from the store or its cache. */
open class PostsFetcher(repository: PostListRepository, url: String, params: HashMap<String, Any>, onPage: (Int) -> Unit = {}) :
    PageSource<Any>({ page -> repository.postsPage(url, params, page).also { onPage(it.size) } })

/** [PostsFetcher] telling [listener] how many posts each page brought. */
class PostsFlow(
    repository: PostListRepository,
    url: String,
    params: HashMap<String, Any>,
    listener: PostPagingListener,
    hasMore: Boolean,
    postParams: HashMap<String, Any>,
    loading: Boolean,
    refreshing: Boolean,
    bookmarks: ArrayList<Long>,
) : PostsFetcher(repository, url, HashMap(params + postParams), listener::onPostsLoaded)
