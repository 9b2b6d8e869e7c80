package lambdas

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
object UnitFunction0 : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Used where a callback is required but no action is wanted.
     */
    override fun invoke() { }
}
