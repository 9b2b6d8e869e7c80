/*
 * Reacts to a wishlist-change pair by syncing the product details screen's wishlist flag, tint and
 * icon filter with the stored wishlist.
 */
package home

import androidx.compose.ui.graphics.toArgb
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.ProductViewModel

internal class ProductWishlistObserver(private val productFragment: ProductDetailsFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        // The first element must be a Boolean or the cast throws. The refresh runs only when it is
        // true and neither the pair's source nor the current screen is "ProductDetailsFragment";
        // every other case sets searchOpen instead.
        if (pair.first as Boolean &&
            pair.second != "ProductDetailsFragment" &&
            ShopHelper.currentScreen != "ProductDetailsFragment") {

            // Membership is tested by the product id's string form against the stored wishlist
            // data.
            if (ApiData.getInstance().getWishListData(productFragment.requireContext())
                    .contains((productFragment.viewModel as ProductViewModel).getProduct().id.toString())) {
                productFragment.isWishlisted = true
                productFragment.applyWishlistTint(true)
                (productFragment.binding as FragmentProductDetailsBinding).ivWishlist.clearColorFilter()
            } else {
                productFragment.isWishlisted = false
                productFragment.applyWishlistTint(false)
                (productFragment.binding as FragmentProductDetailsBinding).ivWishlist
                    .setColorFilter(productFragment.wishlistColor.toArgb())
            }
            // After either branch the shared wishlist state is raised and the fragment is told the
            // new flag.
            productFragment.wishlistViewModel.wishlistState.value = true
            productFragment.notifyWishlistChanged(productFragment.isWishlisted)
        } else {
            ShopHelper.searchOpen = true
        }
    }
}
