/*
 * Handles a tap on a product's wishlist icon. A logged-in user, going by the isLoggedIn flag in
 * the shared preferences, gets haptic feedback. The product id is then sent to addToWishlist if it
 * is already in the stored wish list, or to addToWishlist2 if not. Each call passes a
 * WishlistIconCallback for the image. Anyone else has the secondary view model hidden and sees the
 * login screen.
 */
package home

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value

class WishListToggleClick(
    private val fragment: HomeFragment,
    private val value: Value,
    private val imageView: ImageView
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        // A missing isLoggedIn key counts as logged out.
        if (fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            val bookmarkList = ApiData.getInstance().getWishListData(fragment.requireContext())
            p1.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // The list holds ids as strings, so the numeric id is converted before the lookup.
            if (bookmarkList.contains(value.id.toString())) {
                fragment.addToWishlist(value.id.toString(), WishlistIconCallback(imageView, fragment, 4))
            } else {
                fragment.addToWishlist2(value.id.toString(), WishlistIconCallback(imageView, fragment, 5))
            }
        } else {
            fragment.secondaryViewModel.hide()
            fragment.addFragment(LoginFragment())
        }
    }

}
