/*
 * Routes left-button clicks on the review screen's title bar to the fragment's setLeftButton2,
 * passing the fragment itself as the second argument.
 */
package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class ReviewTitleBarListener(val fragment: NewReviewFragment) : AMSTitleBarListener {

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        fragment.setLeftButton2(leftButton,fragment)
    }


}
