/*
 * A fun interface, so a lambda can stand in for one.
 */
package app.fennetro.android.interfaces

/** Told how many posts a page of the post list brought. */
fun interface PostPagingListener {
    fun onPostsLoaded(count: Int)
}
