package lambdas

import app.fennetro.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One-argument callback on a shared country code: indexes 0 to 2 store the given code,
 * the others test whether a country has the stored code.
 */
class CountryFunction1(@JvmField val state: Ref.ObjectRef<String>, @JvmField val index: Int) :
    Lambda<Any>(1),
    Function1<Any?, Any> {

    /**
     * Index 0, 1 and 2 share one body, so several callers can write to the same state.
     */
    override operator fun invoke(p1: Any?): Any {
        when (index) {
            0 -> {
                val code = p1 as String
                // Writes through the shared ref, so every instance built on this state sees the
                // new code.
                state.element = code
                return Unit
            }

            1 -> {
                val code = p1 as String
                state.element = code
                return Unit
            }

            2 -> {
                val code = p1 as String
                state.element = code
                return Unit
            }

            // Compares with the code stored at call time; a null stored code matches only a
            // country whose code is also null.
            3 -> {
                return (p1 as CountryDataItem).code == state.element
            }

            else -> {
                // Any index other than 0 to 3 also performs the country match.
                return (p1 as CountryDataItem).code == state.element
            }
        }
    }
}
