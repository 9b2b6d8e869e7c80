/*
 * Supplies the body of a composable that shows the page list from the view model's paging data.
 * Mode 0 passes the collected items to amsPageListView without a paging mode. Any other mode also
 * passes fragment.pagingMode. When the composer reports that nothing changed and it may skip, the
 * group is skipped and the list is not collected again.
 */
package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.collectAsLazyPagingItems
import app.fennetro.android.databinding.FragmentPageListComposeBinding
import kotlin.jvm.functions.Function2
import app.fennetro.posts.ItemsViewModel

class PageListComposeContent(private val fragment: FlowOwner, private val mode: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // The body runs unless the changed flags show unchanged input and the composer is
                // skipping. Tracing events are emitted only while a trace is in progress.
                if ((changed and 11) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) traceEventStart(-1608890565, changed, -1, "app.fennetro.android.ui.fragments.PageListComposeFragment.onRefreshButtonClick.<anonymous> (PageListComposeFragment.kt:346)")
                    (@Composable {
                    // collectAsLazyPagingItems keeps the list tied to the view model's pagingData
                    // flow; it fails if the view model is not an ItemsViewModel.
                    val lazyPagingItems = (fragment.getViewModel() as ItemsViewModel).pagingData.collectAsLazyPagingItems()
                    (fragment.getBinding() as FragmentPageListComposeBinding).amsPageListView.createPagePagingList(lazyPagingItems)
                    } as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) traceEventStart(-402657875, changed, -1, "app.fennetro.android.ui.fragments.PageListComposeFragment.onViewCreated.<anonymous> (PageListComposeFragment.kt:165)")
                    (@Composable {
                    // Same collection as mode 0, with the fragment's paging mode passed along as
                    // well.
                    val lazyPagingItems = (fragment.getViewModel() as ItemsViewModel).pagingData.collectAsLazyPagingItems()
                    (fragment.getBinding() as FragmentPageListComposeBinding).amsPageListView.createPagePagingList(lazyPagingItems, fragment.pagingMode)
                    } as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
