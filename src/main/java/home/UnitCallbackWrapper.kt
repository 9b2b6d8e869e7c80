package home

/**
 * Wraps a no-argument function so that each invoke calls it once.
 */
class UnitCallbackWrapper(private val function: () -> Unit, private val kind: Int) : Function0<Unit> {
    override fun invoke() = function()
}
