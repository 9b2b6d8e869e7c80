/*
 * Re-checks the product's wishlist state when notified with true: it refreshes the wishlist view
 * model, compares the stored wishlist with the product id, updates the flag and icon, and then
 * reports the new state.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.posts.ProductViewModel

class WishlistStateHandler(
    private val fragment: ProductDetailsFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        // A null value throws NullPointerException here, and a false value does nothing.
        if (it!!) {
            fragment.wishlistViewModel.refresh("ProductDetailsFragment")
            // The check reads the locally stored list right after refresh starts, so it reflects
            // that local data.
            if (ApiData.getInstance().getWishListData(fragment.requireContext()).contains((fragment.viewModel as ProductViewModel).product.id.toString())) {
                fragment.isInWishlist = true
                fragment.updateWishlistIcon(true)
            } else {
                fragment.isInWishlist = false
                fragment.updateWishlistIcon(false)
            }
            // The listener gets the flag only after both the flag and the icon are updated.
            fragment.onWishlistStateChanged(fragment.isInWishlist)
        }
    }
}
