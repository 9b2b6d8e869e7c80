/*
 * Scroll listener for the product details fragment that switches between the floating back, cart
 * and wishlist buttons and the title bar, based on whether the main product image is visible. It
 * reads and writes the fragment's binding directly and also reads the fragment's hideBackButton
 * and defaultData.
 */
package home

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.fennetro.helpers.ShopHelper

class ProductDetailsScrollListener(
    private val fragment: ProductDetailsFragment
) : ViewTreeObserver.OnScrollChangedListener{
    // Floating back/cart/wishlist buttons show while the main image is on screen; otherwise the title bar takes over
    override fun onScrollChanged() {
        val outRect = Rect()
        fragment.binding.nestedScrollView.getHitRect(outRect)
        // getLocalVisibleRect returns true while any part of the image is on screen, so the
        // floating buttons stay until the image has scrolled fully out of view.
        if (fragment.binding.rlMainProductImage.getLocalVisibleRect(outRect)) {
            fragment.binding.amsTitleBar.setStatusHeight(0f)
            fragment.binding.amsTitleBar.setTitleVisibility(View.GONE, false)
            // The back button obeys the fragment's hideBackButton flag, while the cart button
            // always shows in this branch.
            if(fragment.hideBackButton){

                fragment.binding.clBack.visibility = View.GONE
            }else{
                fragment.binding.clBack.visibility = View.VISIBLE
            }
            fragment.binding.clCart.visibility = View.VISIBLE
            // The wishlist button needs both reviewsEnabled and the setting equal to 1. A null
            // anywhere in the settings chain compares unequal to 1, which hides it.
            if (ShopHelper.reviewsEnabled && fragment.defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1)
                fragment.binding.clWishlist.visibility = View.VISIBLE
            else
                fragment.binding.clWishlist.visibility = View.GONE
        } else {
            // All three floating buttons are hidden together, so only the title bar's own controls
            // remain.
            fragment.binding.clCart.visibility = View.GONE
            fragment.binding.clBack.visibility = View.GONE
            fragment.binding.clWishlist.visibility = View.GONE
            fragment.binding.amsTitleBar.setStatusHeight(100f)
            fragment.binding.amsTitleBar.setTitleVisibility(View.VISIBLE, false)
        }
    }
}
