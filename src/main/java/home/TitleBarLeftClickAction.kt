/*
 * Passes the title bar's left-button type on to the appearance fragment's setLeftButton2, together
 * with the fragment.
 */
package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class TitleBarLeftClickAction(
    val fragment: AppearanceFragment,
) : Function1<AMSTitleBar.LeftButtonType, Unit> {
    override fun invoke(value: AMSTitleBar.LeftButtonType) {
       fragment.setLeftButton2(value,fragment)
    }
}
