/*
 * Adds six grid items to a LazyGridScope, each drawn by GridItemContent with the given color.
 */
package home

import androidx.compose.foundation.lazy.grid.LazyGridScope

internal class ProductGridBuilder(
    private val color: Long,
) : Function1<Any?, Unit> {
     override fun invoke(`object`: Any?) {
        `object` as LazyGridScope
        val count = 6
        val content = GridItemContent(this@ProductGridBuilder.color)
        `object`.items(count, itemContent = content)
        return
    }
}
