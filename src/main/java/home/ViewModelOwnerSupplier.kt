/*
 * Returns one part of the host activity's view-model setup chosen by index: 0 gives its
 * ViewModelStore, 1 its default creation extras, any other value its default factory.
 */
package home

/**
 * Supplier for ViewModel owner based on index.
 */
class ViewModelOwnerSupplier(
    private val fragment: ShippingDetailsFragmentCompose,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
