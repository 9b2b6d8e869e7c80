/*
 * Fills a lazy list with three ProductListItemContent entries, each given the same section and row
 * ids.
 */
package home

import androidx.compose.foundation.lazy.LazyListScope

/* ------------------ LIST CONTENT ------------------ */
class ProductListScope(
    private val sectionId: Long,
    private val rowId: Long
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(3) {
            ProductListItemContent(sectionId, rowId)
        }
    }
}
