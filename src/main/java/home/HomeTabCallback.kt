/*
 * Passes the boolean on to the wrapped callback first, then asks the home view model to refresh
 * only when the boolean is true.
 */
package home

class HomeTabCallback(
    val callback: Function1<Boolean, Unit>,
    val fragment: HomeFragment,
    val variant: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val it = value
        callback(it)
        if (it) {
            fragment.getHomeViewModel().refreshScreen("HomeFragment")
        }
    }
}
