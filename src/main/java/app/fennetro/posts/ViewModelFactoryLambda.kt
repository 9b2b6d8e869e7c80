/*
 * A no-argument function object that builds a paging source from a PostsViewModel3's fields, read
 * at each invoke rather than at construction. The result is typed Any, so callers must cast it.
 */
package app.fennetro.posts

import app.fennetro.android.interfaces.PostPagingListener
import paging.PostsFetcher
import paging.PostsFlow

class ViewModelFactoryLambda(
    private val viewModel: PostsViewModel3,
    private val kind: Int
) : () -> Any {

    // kind 0 builds the plain fetcher, any other value the listener-driven flow
    override fun invoke(): Any {
        return when (kind) {
            0 -> PostsFetcher(viewModel.repository, viewModel.sortOrder, viewModel.postsById)
            else ->
                PostsFlow(
                    viewModel.repository,
                    viewModel.sortOrder,
                    viewModel.postsById,
                    viewModel.listener as PostPagingListener,
                    viewModel.hasMore,
                    viewModel.postParams,
                    viewModel.loading,
                    viewModel.refreshing,
                    viewModel.pendingIds,
                )
        }
    }
}
