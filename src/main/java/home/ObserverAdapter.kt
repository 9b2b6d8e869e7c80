/*
 * Wraps a Function1 so it can be registered as an androidx Observer, and passes each onChanged
 * value to it. Equality and hash code follow the wrapped function.
 */
package home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

// Lets a one-argument lambda act as a LiveData observer; every kind behaves the same.
class ObserverAdapter(function: Function1<*, *>, val kind: Int) : Observer<Any?>,
    FunctionAdapter {

    /**
     * The cast throws if the given function is not a Lambda subclass.
     */
    val function: Lambda<*> = function as Lambda<*>

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            val functionDelegate = other.getFunctionDelegate()
            // Two adapters around the same lambda are equal.
            return function == functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    /**
     * The value is passed on without a type check.
     */
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Unit>).invoke(value)
    }
}
