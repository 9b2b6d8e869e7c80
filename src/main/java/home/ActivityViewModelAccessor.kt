/*
 * Returns the host activity's view-model store for kind 0, its default creation extras for kind 1,
 * and its default view-model factory otherwise.
 */
package home

class ActivityViewModelAccessor(private val owner:ViewModelOwnerFragment,private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {

                return owner.requireActivity().viewModelStore
            }
            1 -> {
                return owner.requireActivity().defaultViewModelCreationExtras
            }
        }

        return owner.requireActivity().defaultViewModelProviderFactory

    }
}
