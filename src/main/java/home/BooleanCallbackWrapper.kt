package home

/**
 * Callback que, si el resultado es true, refresca el view model compartido del fragmento
 * y luego reenvía el resultado al callback original.
 */
class BooleanCallbackWrapper(
    private val fragment: BookmarkFragment,
    private val originalCallback: Function1<Boolean, Unit>,
    private val mode: Int
) : Function1<Boolean, Unit> {
    /**
     * Both branches behave the same; the shared view model is refreshed only on success, and the
     * original callback always runs.
     */
    override fun invoke(success: Boolean) {
        when (mode) {
            0 -> {
                if (success) {
                    fragment.getSharedViewModel().reload()
                    fragment.getSharedViewModel().notifyChanged()
                }
                originalCallback(success)
            }
            else -> {
                if (success) {
                    fragment.getSharedViewModel().reload()
                    fragment.getSharedViewModel().notifyChanged()
                }
                originalCallback(success)
            }
        }
    }
}
