package home

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** Forwards title bar clicks of [ReviewsFragmentNew] to the fragment. */
class TitleBarDelegate(
  private val fragment: ReviewsFragmentNew,
) : AMSTitleBarListener {
  /**
   * Passes the fragment itself as the target of the back action.
   */
  public override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
    fragment.setLeftButton2(leftButton, fragment)
  }
}
