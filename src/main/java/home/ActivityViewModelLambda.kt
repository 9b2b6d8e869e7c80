/*
 * Returns one of three activity-level view-model pieces, chosen by type. Types 0, 3 and 6 give the
 * activity's ViewModelStore, types 1, 4 and 7 give its default CreationExtras, and any other value
 * gives its default ViewModelProvider.Factory.
 */
package home

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelLambda(val fragment: CartFragment, val type: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0, 3, 6 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must only run while it is attached.
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                viewModelStore
            }
            1, 4, 7 -> {
                val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                creationExtras
            }
            else -> {
                val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
                factory
            }
        }
    }
}
