/*
 * Lazily supplies one object from the fragment's host activity, chosen by mode: 0 the
 * ViewModelStore, 1 the default creation extras, any other the default ViewModel factory.
 */
package home

internal class ActivityStoreProvider2(
    private val fragment: CountriesFragment,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached, so this should only be invoked
        // while it is.
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
