/*
 * Handles the billing screen's left title-bar button, first running onHomeResume when the fragment
 * hides the bottom bar, then delegating to setLeftButton2.
 */
package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class TitleBarClickListener2(val fragment: BillingDetailsFragment)  : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        if (fragment.hideBottomBar){
            fragment.onHomeResume(fragment.requireContext())
        }
        fragment.setLeftButton2(leftButton,fragment)
    }


}
