/*
 * Gives the activity's view-model store for kinds 0, 3 and 6, creation extras for 1, 4 and 7, and
 * its default factory otherwise.
 */
package home

class RepeatingActivityViewModelAccessor(private val owner:HomeFragment,private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0, 3, 6 -> {

                return owner.requireActivity().viewModelStore
            }

            1, 4, 7 -> {
                return owner.requireActivity().defaultViewModelCreationExtras
            }
        }

        return owner.requireActivity().defaultViewModelProviderFactory

    }
}
