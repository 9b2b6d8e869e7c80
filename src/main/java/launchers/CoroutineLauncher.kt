/*
 * Starts block as a new coroutine of scope and returns its Job. A null context falls back to
 * EmptyCoroutineContext, and block gets the coroutine's own scope first and null second.
 */
package launchers

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoroutineLauncher {
    /** Runs [block] (scope, continuation) in [scope]. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: (Any?, Any?) -> Any?, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext) { block(this, null) }
}
