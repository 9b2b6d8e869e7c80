/*
 * Collects the media flow of the fragment's PostsViewModel3 and passes each emission to a
 * CartProductCollector, suspending until the flow completes.
 */
package home

import kotlinx.coroutines.CoroutineScope
import app.fennetro.posts.PostsViewModel3

class ProductFlowCollector(
    private val viewModel: BookmarkFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        (viewModel.getViewModel() as PostsViewModel3)
            .mediaFlow
            .collect(CartProductCollector(viewModel, 1))
    }
}
