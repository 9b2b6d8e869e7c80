/*
 * Supplies a view-model lookup with its host activity's view-model store, default creation extras
 * or default factory, as chosen by lookupType.
 */
package home

class ActivityViewModelLookup(
    val fragment: BookmarksFragment,
    val lookupType:Int
) : Function0<Any> {

    override fun invoke(): Any {
        when(lookupType){
            0,3->return fragment.requireActivity().viewModelStore

            1,4->return fragment.requireActivity().defaultViewModelCreationExtras
            else-> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
