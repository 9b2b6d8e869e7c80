/*
 * Gives a wish-list fragment's view-model lookup its host activity's store (codes 0, 3, 6),
 * creation extras (1, 4, 7) or default factory (all other codes).
 */
package home

class FragmentViewModelLookup(
    val fragment: WishListFragment,
    val lookupType:Int
) : Function0<Any> {

    override fun invoke(): Any {
    when(lookupType){
        0,3,6->return fragment.requireActivity().viewModelStore
        1,4,7->return fragment.requireActivity().defaultViewModelCreationExtras
        else->return fragment.requireActivity().defaultViewModelProviderFactory
    }
    }

}
