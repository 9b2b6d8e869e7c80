package home

/**
 * Forwards a boolean result to the wrapped callback. Every case forwards it the same way.
 */
class BooleanCallbackAdapter(
    private val callback: (Boolean) -> Unit,
    private val caseIndex: Int,
) : (Boolean) -> Unit {
    /**
     * caseIndex only picks a branch. Every index, including out-of-range ones, passes the value to
     * the callback unchanged.
     */
    override fun invoke(value: Boolean): Unit = when (caseIndex) {
        0 -> callback(value)
        1 -> callback(value)
        2 -> callback(value)
        3 -> callback(value)
        4 -> callback(value)
        5 -> callback(value)
        6 -> callback(value)
        7 -> callback(value)
        8 -> callback(value)
        9 -> callback(value)
        else -> callback(value)
    }
}
