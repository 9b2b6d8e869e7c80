/*
 * Returns one part of the host activity's view model setup, picked by kind: 0 gives the store, 1
 * the default creation extras, and any other value the default factory.
 */
package home

class ActivityStoreLambda(
    private val fragment: ShippingFragment2,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> fragment
                .requireActivity()
                .viewModelStore
            1 -> fragment
                .requireActivity()
                .defaultViewModelCreationExtras
            else -> fragment
                .requireActivity()
                .defaultViewModelProviderFactory
        }
    }
}
