/*
 * Supplies something from the owner fragment's host activity: its ViewModelStore for kind 0, its
 * default creation extras for kind 1, or its default factory for any other kind.
 */
package home

class ActivityStoreProvider(
    private val kind: Int,
    private val owner: EditProfileFragment,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return owner.requireActivity().viewModelStore
            }
            1 -> {
                return owner.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                return owner.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
