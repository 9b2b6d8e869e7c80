package home

import app.fennetro.android.databinding.FragmentCartBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.fennetro.helpers.ShopHelper

class CartTitleBarUpdater(private val cartFragment : CartFragment) : (Boolean) -> Unit {
    /**
     * The value argument is ignored; the right button is cleared first, then set to wish only when
     * the wishlist is on.
     */
    override fun invoke(value: Boolean) {
        (cartFragment.binding as FragmentCartBinding).amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.NONE)
        if (ShopHelper.reviewsEnabled) {
            (cartFragment.binding as FragmentCartBinding).amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.WISH)
        }
    }
}
