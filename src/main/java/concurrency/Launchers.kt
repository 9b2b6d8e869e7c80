/*
 * Wraps launch, scope creation and the IO dispatcher in objects.
 */
package concurrency

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Coroutine launch helpers under the names BaseActivity uses; start and mask keep launch's defaults. */
object CoroutineLauncher {
    /**
     * A null context becomes EmptyCoroutineContext, which adds nothing to the scope's own context.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

object ScopeFactory {
    /**
     * CoroutineScope adds a Job when the context has none, so the scope can be cancelled.
     */
    fun forDispatcher(context: CoroutineContext) = CoroutineScope(context)
}

object IoDispatcher {
    val IO = Dispatchers.IO
}
