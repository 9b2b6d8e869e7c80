/*
 * Supplies an object from the fragment's host activity, chosen by kind: 0 gives the ViewModel
 * store, 1 the default creation extras, and any other kind the default factory.
 */
package home

class ActivityStoreGetter(
    private val fragment: CheckoutFieldEditorFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
