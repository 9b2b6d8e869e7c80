/*
 * Each call rebuilds the cart title bar's right-hand buttons. A wishlist button is added when
 * wishlists are enabled, then a profile icon unless hideProfile is set.
 */
package home

import app.fennetro.android.databinding.FragmentCartBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.fennetro.helpers.ShopHelper
import java.util.ArrayList

class CartTitleBarUpdater2(
    val fragment: CartFragment,
    val hideProfile: Boolean
) : Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean): Unit {
        val titleButtons =
            (fragment.binding as FragmentCartBinding).amsTitleBar
        // The order of the adds is the order passed to setRightButton: wishlist before profile.
        // With wishlists off and hideProfile true, an empty list is set.
        val buttons = ArrayList<AMSTitleBar.RightButtonType>()
        if (ShopHelper.wishlistEnabled) {
            buttons.add(AMSTitleBar.RightButtonType.WISH)
        }
        if (!hideProfile) {
            buttons.add(AMSTitleBar.RightButtonType.PROFILE_ICON)
        }
        titleButtons.setRightButton(buttons)
        return Unit
    }
}
