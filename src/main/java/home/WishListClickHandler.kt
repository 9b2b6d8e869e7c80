/*
 * Handles a tap on a product's wishlist icon. A logged-out user is sent to another screen after a
 * view-model reset. A logged-in user gets haptic feedback and the item goes through one of two
 * wishlist calls on the owner.
 */
package home

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value

class WishListClickHandler(
    private val owner: HomeFragment,
    private val value: Value,
    private val imageView: ImageView
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The login state is read from private shared preferences and defaults to false when the
        // key is absent.
        val is_loggedIn = owner.requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        ).getBoolean("isLoggedIn", false)
        if (!is_loggedIn) {
            owner.getSecondaryViewModel().reset()
            owner.addFragment(CheckoutFragment())
        } else {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            val savedList = ApiData.getInstance().getWishListData(owner.requireContext())
            // The id is compared as a string. A stored id takes the first call with updater kind
            // 6, and a missing one takes the second call with kind 7.
            if (savedList.contains(value.id.toString() + "")) {
                owner.addToWishlist(
                    value.id.toString() + "",
                    WishlistIconUpdater(imageView, owner, 6)
                )
            } else {
                owner.addToWishlist2(value.id.toString() + "",
                    WishlistIconUpdater(imageView, owner, 7))
            }
        }
    }
}
