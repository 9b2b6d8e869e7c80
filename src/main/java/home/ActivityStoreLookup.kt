/*
 * Supplies an object from the address fragment's host activity by kind: 0 or 3 gives the ViewModel
 * store, 1 or 4 the creation extras, and every other kind the default factory.
 */
package home

class ActivityStoreLookup(
    private val activity: AddressFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0, 3 -> {
                activity.requireActivity().viewModelStore
            }

            1, 4 -> {
                activity.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                activity.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
