// Stands in for the maker's UI library: the app's fonts (no dynamic fonts here, so the platform defaults).
package com.appmysite.baselibrary.utils

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

object AMSFontUtils {
    // Read both as fields and as getX() calls.
    @JvmField val hasDynamicFonts = false
    @JvmField val currentHeadingTypeface: Typeface? = Typeface.DEFAULT
    @JvmField val currentParagraphTypeface: Typeface? = Typeface.DEFAULT
    @JvmField val currentParagraphFont: FontFamily? = FontFamily.Default
    @JvmField val reviewScreenFont: FontFamily = FontFamily.Default

    fun getHasDynamicFonts() = hasDynamicFonts
    fun getCurrentHeadingTypeface() = currentHeadingTypeface
    fun getCurrentParagraphTypeface() = currentParagraphTypeface
    fun getCurrentParagraphFont() = currentParagraphFont
    fun getCurrentHeadingFont(): FontFamily? = FontFamily.Default
    fun getReviewScreenFont() = reviewScreenFont
    fun getProfileScreenFont(): FontFamily = FontFamily.Default
    fun getSecondaryFont(data: Any?): Typeface? = currentParagraphTypeface
    fun returnProperLanguageString(text: String) = text
}
