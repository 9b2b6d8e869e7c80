/*
 * Orders pages by rendered title, ignoring case. A missing title compares as empty, so untitled
 * pages sort first.
 */
package comparators

import app.fennetro.android.network.models.pagesData.PagesData

/** Pages in title order. */
class PageComparator(private val kind: Int = 0) : Comparator<PagesData.Item> {
    override fun compare(a: PagesData.Item, b: PagesData.Item) =
        a.title?.rendered.orEmpty().compareTo(b.title?.rendered.orEmpty(), ignoreCase = true)
}
