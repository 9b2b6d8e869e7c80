/*
 * An abstract continuation base; subclasses supply create and invokeSuspend.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A coroutine body in its compiled form: create makes a fresh run, invokeSuspend runs it. */
abstract class SuspendBlock(val arity: Int, private val completion: Continuation<*>?) : Continuation<Any?> {
    /**
     * With no completion, the block runs in an empty context.
     */
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        // getOrThrow rethrows a failure, so invokeSuspend sees only success values. Its return
        // value is dropped.
        invokeSuspend(result.getOrThrow())
    }

    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<*>

    abstract fun invokeSuspend(result: Any?): Any?
}
