/*
 * Picks the Compose content for a ProductListFragment by kind. It either clears the list and shows
 * the empty view, builds the main UI through createUi, or puts the compose view into its timeout
 * state.
 */
package home

import androidx.compose.runtime.Composable
import app.fennetro.android.databinding.FragmentProductListComposeBinding

// kind: 0 = empty product list, 1 = main screen content, otherwise = timeout view
class ProductListComposeLambda(private val fragment: ProductListFragment, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
        // The cast assumes the binding is a FragmentProductListComposeBinding; any other binding
        // type throws ClassCastException.
        val composeView = (fragment.binding as FragmentProductListComposeBinding).amsProductListComposeView
        composeView.clearProductList()
        composeView.CreateEmptyProducts()
            }
            1 -> fragment.createUi()
            else -> {
        val composeView = (fragment.binding as FragmentProductListComposeBinding).amsProductListComposeView
        composeView.SetTimeOut(true)
            }
        }
        }
}
