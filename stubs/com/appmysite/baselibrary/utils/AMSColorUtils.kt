// Stands in for the maker's UI library: the colour mode, button colours and bar sizes the app hands it.
package com.appmysite.baselibrary.utils

import android.content.res.Configuration
import android.content.res.Resources
import com.appmysite.baselibrary.model.AMSColorModel

object AMSColorUtils {
    enum class ColorMode {
        LIGHT, DEFAULT, DARK;

        fun getStatusString() = name.lowercase()
    }

    var colorMode = ColorMode.DEFAULT
        private set
    var rtl = false
        private set
    var titleHeight = 0
        private set
    var navigationHeight = 0
        private set
    @JvmField var buttonBackgroundColor: AMSColorModel? = null
    @JvmField var buttonCustomTextColor: AMSColorModel? = null

    /** DEFAULT follows the system's night mode. */
    internal val isDark: Boolean
        get() = colorMode == ColorMode.DARK || colorMode == ColorMode.DEFAULT &&
            Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun updateColorMode(mode: ColorMode) { colorMode = mode }
    fun setRTL(isRtl: Boolean) { rtl = isRtl }
    fun setTitleHeight(height: Int) { titleHeight = height }
    fun setNavigationHeight(height: Int) { navigationHeight = height }
    fun getButtonBackgroundColor() = buttonBackgroundColor
}
