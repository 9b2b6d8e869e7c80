/*
 * Maps an index fixed at construction to one lookup on the activity of the given CartViewModel,
 * exposed as a no-argument function returning Any. Indices 0, 3 and 6 give the view model store,
 * 1, 4 and 7 the default creation extras, and 2, 5 or any other value the default factory. Nothing
 * is cached: every invoke reads the activity again.
 */
package home

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Supplies the hosting activity's view model store, creation extras or factory, chosen by index.
class ActivityViewModelSupplier(private val fragment: CartViewModel, private val index: Int) : Lambda<Any>(0), Function0<Any> {

    /**
     * Since the index never changes, one instance always returns the same kind of object, and the
     * caller must cast the Any result to that kind.
     */
    override fun invoke(): Any {
        when (index) {
            0 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }
            1 -> {
                val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return creationExtras
            }
            2 -> {
                val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
                return factory
            }
            3 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }
            4 -> {
                val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return creationExtras
            }
            5 -> {
                val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
                return factory
            }
            6 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }
            7 -> {
                val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return creationExtras
            }
            else -> {
                // Example: index 8 or -1 lands here and yields the factory, the same as 2 and 5.
                val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
                return factory
            }
        }
    }
}
