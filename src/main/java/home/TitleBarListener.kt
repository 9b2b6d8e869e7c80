/*
 * Sends left-button taps to the fragment's setLeftButton2, passing the fragment twice, as
 * handleTitleBarLeftButton does.
 */
package home

import app.database.schema.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** A screen's title bar: the left button goes back. */
class TitleBarListener(private val fragment: BaseFragment<*, *, *>) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = fragment.setLeftButton2(leftButton, fragment)
}
