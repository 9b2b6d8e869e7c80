/*
 * Reacts to a cart-change signal that carries a product id. When the id matches the product the
 * fragment shows, it rereads that product's cart quantity from ApiData and syncs the quantity
 * label and the fragment's cartQuantity with it. A null or different id leaves the screen
 * untouched.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.posts.ProductViewModel

class CartQuantityUpdater(private val fragment: ProductDetailsFragment) : (Long?) -> Unit {
    override fun invoke(updatedProductId: Long?) {
            val productId = (fragment.viewModel as ProductViewModel).getProduct().id
            if (updatedProductId != null && productId == updatedProductId) {
                val quantity = ApiData.getInstance()
                    .getQuantityOfProductAddedInCart(fragment.requireContext(), (fragment.viewModel as ProductViewModel).getProduct().id)

                // Any quantity at or below zero counts as empty. For example, -1 shows "0", brings
                // back btnAddCart and hides rlCartCount.
                if (quantity <= 0) {
                    // Reset UI if quantity is 0
                    (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "0"
                    fragment.cartQuantity = 0
                    (fragment.binding as FragmentProductDetailsBinding).btnAddCart.visibility = View.VISIBLE
                    (fragment.binding as FragmentProductDetailsBinding).rlCartCount.visibility = View.GONE
                } else {
                    // Update UI with the latest quantity
                    (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = quantity.toString()
                    // A positive quantity only updates the label text and cartQuantity. The
                    // visibility of btnAddCart and rlCartCount stays as it was.
                    fragment.cartQuantity = quantity
                }
            }
        }
}
