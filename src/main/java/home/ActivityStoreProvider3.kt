/*
 * Returns one of three objects from the fragment's host activity, chosen by kind. Kind 0 returns
 * its ViewModelStore, 1 its default CreationExtras, and any other value its default
 * ViewModelProvider.Factory. The return type is Any so one class can serve all three lookups.
 */
package home

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityStoreProvider3(
    val fragment: ShippingMethodFragment,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must run only while it is attached.
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                viewModelStore
            }
            1 -> {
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
