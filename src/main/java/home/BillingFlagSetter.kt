package home

/**
 * Modo 0: scaleFactor = value (Float)
 * Modo 1: isRefreshing = value
 * Modo 2: isInitialized = value
 * Otros modos: isLoading = value
 */
class BillingFlagSetter(
    private val fragment: CheckoutAdditionalFieldsFragment,
    private val mode: Int
) : (Any?) -> Unit {
    /**
     * The cast throws ClassCastException, or NullPointerException on null, when value does not
     * match the mode's expected type.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> fragment.scaleFactor = value as Float
            1 -> fragment.isRefreshing = value as Boolean
            2 -> fragment.isInitialized = value as Boolean
            else -> fragment.isLoading = value as Boolean
        }
    }
}
