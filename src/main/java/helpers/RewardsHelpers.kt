/*
 * Ratio and colour helpers: ratio parts are normalized before anything divides by them, and button
 * colours come from AMSColorUtils.
 */
package helpers

import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils

/** A points:amount ratio part; zero would divide by nothing, so it counts as one. */
object RatioUtils {
    fun normalize(value: Float) = if (value == 0f) 1f else value
}

object NumberUtils {
    /**
     * Delegates to RatioUtils, so 0f becomes 1f and every other value, 2.5f or -1f alike, comes
     * back unchanged.
     */
    fun normalize(value: Float) = RatioUtils.normalize(value)
}

/** The app's button colours and a colour from its code and alpha. */
object AMSAppConfig {
    fun getButtonColor() = AMSColorUtils.buttonBackgroundColor
    fun getButtonTextColor() = AMSColorUtils.buttonCustomTextColor ?: AMSColorModel()
    /**
     * An alpha that does not parse, such as "high", falls back to 1f, while "0.4" gives 0.4f.
     */
    fun getColorValue(code: String, alpha: String) = AMSColorModel(listOf(AMSColorItem(code, alpha.toFloatOrNull() ?: 1f)))
}
