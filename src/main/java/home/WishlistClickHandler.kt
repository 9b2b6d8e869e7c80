/*
 * Handles a tap on a home-screen wishlist icon. A logged-out user is sent to login. A logged-in
 * user gets haptic feedback, and the product's presence in the stored wishlist decides which
 * HomeFragment wishlist call runs, along with which icon updater mode it gets.
 */
package home

import android.content.Context
import android.view.HapticFeedbackConstants
import android.widget.ImageView
import android.view.View
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem

class WishlistClickHandler(
    private val fragment: HomeFragment,
    private val item: CartProductItem,
    private val icon: ImageView
) : Function1<View, Unit> {
    override fun invoke(it: View) {

        // A missing isLoggedIn flag counts as false, so a fresh install takes the login path.
        if (!fragment.requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)
        ) {
            // The secondary view model is reset before the login screen opens.
            fragment.secondaryViewModel.reset()
            fragment.addFragment(LoginFragment())
        } else {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            val singleProductToAddDto = ApiData.getInstance().getWishListData(fragment.requireContext())
            // Ids are compared as strings, so the stored entries must use the same text form as
            // item.id.toString().
            if (singleProductToAddDto.contains(item.id.toString())) {
                // An id already in the wishlist gets mode 0, which sets the dark icon, and an id
                // not yet in it gets mode 1, which sets the filled icon.
                HomeFragment.addToWishlist(
                    fragment,
                    item.id.toString(),
                    WishlistIconUpdater(icon, fragment, 0)
                );
            } else {
                HomeFragment.addToWishlist2(
                    fragment,
                    item.id.toString(),
                    WishlistIconUpdater(icon, fragment, 1)
                )
            }
        }
    }
}
