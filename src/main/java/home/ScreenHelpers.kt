/*
 * Two forwarding helpers: one sends a title-bar left-button tap to the fragment's setLeftButton2,
 * the other hands an appearance colour-mode change to a new ColorModeChangeHandler.
 */
package home

import app.database.schema.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils

/**
 * The fragment is both the receiver and the second argument, the same call TitleBarListener makes.
 */
fun handleTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: BaseFragment<*, *, *>) = fragment.setLeftButton2(leftButton, fragment)

fun AppearanceFragment.appearanceChanged(mode: AMSColorUtils.ColorMode) = ColorModeChangeHandler(this)(mode)
