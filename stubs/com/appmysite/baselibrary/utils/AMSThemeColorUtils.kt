// Stands in for the maker's UI library: theme colours and images for the current colour mode.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel

object AMSThemeColorUtils {
    private fun pick(light: Long, dark: Long) = Color(if (AMSColorUtils.isDark) dark else light)
    private val background get() = pick(0xFFFFFFFF, 0xFF121212)
    private val primary get() = pick(0xFF1A1A1A, 0xFFFFFFFF)
    private val secondary get() = pick(0xFF6F6F6F, 0xFFA1A1A1)
    private val line get() = pick(0xFFE3E4E5, 0xFF333333)
    private val box get() = pick(0xFFF9F9F9, 0xFF1E1E1E)
    internal val accent = Color(0xFF3064F9)

    // Read both as properties and as getX() calls.
    val defaultBackgroundColor @JvmName("defaultBackgroundColor") get() = getDefaultBackgroundColor()
    val defaultPrimaryColor @JvmName("defaultPrimaryColor") get() = getDefaultPrimaryColor()
    val defaultSecondaryColor @JvmName("defaultSecondaryColor") get() = getDefaultSecondaryColor()
    val homeBlockColor @JvmName("homeBlockColor") get() = getHomeBlockColor()
    val orderSecondaryColor @JvmName("orderSecondaryColor") get() = getOrderSecondaryColor()
    val cartPrimaryColor @JvmName("cartPrimaryColor") get() = getCartPrimaryColor()
    val cartImageArrowColor @JvmName("cartImageArrowColor") get() = getCartImageArrowColor()
    val shimmerColor @JvmName("shimmerColor") get() = getShimmerColor()
    val shimmerBackColor @JvmName("shimmerBackColor") get() = getShimmerBackColor()
    val shimmerBackColorBox @JvmName("shimmerBackColorBox") get() = getShimmerBackColorBox()
    @JvmField val defaultCheckTickInt = R.drawable.ams_check_tick
    @JvmField val defaultUnCheckInt = R.drawable.ams_check_untick

    fun getDefaultBackgroundColor() = background
    fun getDefaultPrimaryColor() = primary
    fun getDefaultSecondaryColor() = secondary
    fun getHomeBlockColor() = box
    fun getOrderSecondaryColor() = secondary
    fun getCartPrimaryColor() = primary
    fun getCartImageArrowColor() = secondary
    fun getShimmerColor() = pick(0xFFEBEBEB, 0xFF2C2C2C)
    fun getShimmerBackColor() = background
    fun getShimmerBackColorBox() = pick(0xFFF5F5F5, 0xFF1E1E1E)
    fun getDefaultCheckTickInt() = defaultCheckTickInt
    fun getDefaultUnCheckInt() = defaultUnCheckInt

    val orderBackColor get() = background
    val orderBoxBackColor get() = box
    val orderPrimaryColor get() = primary
    val orderSecondary2Color get() = secondary
    val transPrimaryColor get() = primary
    val transSecondaryColor get() = secondary
    val transSecondary2Color get() = secondary
    val profileBoxBackColor get() = box
    val cartTileBackColor get() = box
    val defaultSepColor get() = line
    @JvmField val defaultCheckGroupInt = R.drawable.ams_check_selector
    @JvmField val defaultRadioGroupInt = R.drawable.ams_check_selector
    @JvmField val placeHolderImage = R.drawable.ams_placeholder

    fun getNoInternet() = R.drawable.ams_no_internet
    fun getTimeOut() = R.drawable.ams_time_out
    fun getCartEmpty() = R.drawable.ams_cart_empty

    fun getCartDefaultBackColor() = background
    fun getCartSecondaryListColor() = secondary
    fun getCartImageColor() = secondary
    fun getCartPlusMinusColor() = secondary
    fun getCartQtyTextColor() = primary
    fun getProductDetailPrimaryColor() = primary
    fun getProductDetailSecondaryColor() = secondary
    fun getProductDetailSecondary2Color() = secondary
    fun getProductDetailBorderColor() = line
    fun getProductDetailReviewBorderColor() = line
    fun getProductItemBackColor() = box
    fun getHomeSepartor() = line
    fun getDefaultImageColor() = secondary
    fun getCursorColor() = accent
    fun getEPBackgroundColor() = background
    fun getEPBorderColor() = line
    fun getEPPrimaryColor() = primary
    fun getEPPrimary2Color() = primary
    fun getEPSecondaryColor() = secondary
    fun getEPLineColor() = line
    fun getEPDropBackColor() = box
    fun getEPCursorColor() = accent
    fun getEPErrorTextColor() = Color(0xFFFF4848)

    /** A button's colour: the first stop of the theme's colour, else the accent. */
    fun getButtonBackColor(model: AMSColorModel?) = model?.colorList?.firstOrNull()?.color ?: accent
    fun getEPButtonBack2Color(model: AMSColorModel?) = getButtonBackColor(model)
    fun getEPButtonBackColor(model: AMSColorModel?): Brush = AMSComposeViewUtils.getComposeBackgroundColor(model)
    fun getCPButtonBackColor(model: AMSColorModel?) = model ?: AMSColorModel(listOf(AMSColorItem("#3064F9")))
    fun getFloatingBackColor(model: AMSColorModel?) = getCPButtonBackColor(model)

    fun getDefaultButtonColor(model: AMSColorModel?, color: Color?): Brush =
        if (model?.colorList.isNullOrEmpty()) SolidColor(color ?: accent)
        else AMSComposeViewUtils.getComposeBackgroundColor(model)

    fun getButtonTextColor(item: AMSColorItem?) = item?.color ?: Color.White
    fun getEPButtonTextColor(item: AMSColorItem?) = getButtonTextColor(item)
}
