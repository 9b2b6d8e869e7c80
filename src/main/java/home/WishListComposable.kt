/*
 * Runs one wish-list UI action during composition, chosen by kind: 0 hides the product list's
 * progress bar, 1 calls the fragment's createView, and any other kind calls SetTimeOut(true) on
 * the list.
 */
package home

import androidx.compose.runtime.Composable
import app.fennetro.android.databinding.FragmentWishListBinding

class WishListComposable(
    private val fragment: WishListFragment,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                fragment.binding.amsProductListComposeView.hideProgressBar()
            }

            1 -> {
                fragment.createView()
            }

            else -> {
                fragment.binding.amsProductListComposeView.SetTimeOut(true)
            }
        }
    }
}
