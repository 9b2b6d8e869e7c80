/*
 * Reads a float State and returns its value as a Float in the same way for every phase; a null
 * value fails the cast and throws.
 */
package lambdas

import androidx.compose.runtime.State

class FloatStateGetter(private val valueState: State<Float?>, private val phase: Int = 0) : () -> Any? {

    override fun invoke(): Any? {
        if (this.phase != 0) {
            return (this.valueState.value as Number).toFloat()
        } else {
            return (this.valueState.value as Number).toFloat()
        }
    }
}
