package home

import androidx.fragment.app.Fragment

/**
 * Supplies the parent activity's view model store (kind 0), default creation extras (kind 1)
 * or default view model factory (any other kind).
 */
class ActivityViewModelSource(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {
    /**
     * Each call resolves the activity again, so it throws if the fragment is not attached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
