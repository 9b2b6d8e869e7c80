/*
 * Handles the billing screen's title-bar left button: when the fragment's resumeOnBack flag is set
 * it first calls onHomeResume, then always passes the button to setLeftButton2.
 */
package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class BackButtonListener(
    private val fragment: BillingDetailsFragment2
) : AMSTitleBarListener {

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        if (fragment.resumeOnBack) {
            fragment.onHomeResume(fragment.requireContext())
        }
        fragment.setLeftButton2(leftButton, fragment)
    }
}
