/*
 * Rethrows a result that is a Throwable, and builds one-item lists.
 */
package kotlinhelpers

object StdlibFunctions {
    fun throwOnFailure(result: Any?) {
        if (result is Throwable) throw result
    }

    fun <T> listOf(item: T) = kotlin.collections.listOf(item)
}
