/*
 * Coroutine body that ignores its scope and always reports false to the callback.
 */
package home

import kotlinx.coroutines.CoroutineScope

internal class BooleanInvokeCoroutine(private val callback: (Boolean) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = callback(false)
}
