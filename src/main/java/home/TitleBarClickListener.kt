/*
 * On a left title bar button click, saves the shipping details first when the fragment is marked
 * dirty, then passes the button to the fragment to handle.
 */
package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

// Title Bar Listener
class TitleBarClickListener(val fragment: ShippingDetailsFragmentCompose) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        if (fragment.dirty) {
            fragment.saveChanges(fragment.requireContext())
        }

        fragment.setLeftButton2(leftButton, fragment)
    }
}
