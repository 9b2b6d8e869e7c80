/*
 * Clears the fragment's pending-request flag when called with true; false leaves it unchanged.
 */
package home

class ResetFlagCallback(
    val fragment: ProductDetailsFragment
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean): Unit {
        if (p1) {
            fragment.isRequestPending = false
        }
        return Unit
    }
}
