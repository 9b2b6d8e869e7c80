/*
 * Handles a BookmarksFragment callback by kind. Kind 0 sets shouldRefresh only when the argument
 * is true; any other kind calls onRefreshButtonClick.
 */
package home

class RefreshClickLambda(private val fragment: BookmarksFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
        if ((p1 as Boolean?) == true) {
            fragment.shouldRefresh = true
        }
            }
            else -> fragment.onRefreshButtonClick()
        }
        }
}
