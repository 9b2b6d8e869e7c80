/*
 * Fills a lazy list. Mode 0 emits one row per entry of the snapshot list, and any other mode emits
 * placeholder shimmer rows, with both passing the same colors to their item content.
 */
package home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LazyListBuilder(
    private val list: SnapshotStateList<Any?>,
    private val textColor: Long,
    private val accentColor: Long,
    private val mode: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        when (mode) {
            0 -> {
                // The row count is list.size at the moment the builder runs, so an empty list
                // emits no rows.
                lazyListScope.items(list.size,
                    itemContent = ListItemContent(list, textColor, accentColor))
            }
            else -> {
                // Fixed number of placeholder rows while loading
                lazyListScope.items(3,
                    itemContent = ShimmerItemContent(list, textColor, accentColor)
                )
            }
        }
    }
}
