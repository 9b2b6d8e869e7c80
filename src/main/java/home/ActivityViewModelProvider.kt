/*
 * Returns one part of the host activity's view-model setup, picked by ordinal: 0 the store, 1 the
 * default creation extras, any other value the default factory.
 */
package home

class ActivityViewModelProvider(
    private val fragment: RewardsFragment,
    private val ordinal: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return if (ordinal == 0) fragment.requireActivity().viewModelStore
        else if (ordinal == 1) fragment.requireActivity().defaultViewModelCreationExtras
        else fragment.requireActivity().defaultViewModelProviderFactory
    }
}
