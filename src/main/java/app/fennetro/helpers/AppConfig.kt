/*
 * Holds process-wide mutable settings in one object. The colour mode is mirrored to the
 * preferences key api_theme, and the offline flag lives only in preferences. The store's default
 * data supplies the theme colours. Colour lookups build AMSColorModel values and prefer colours
 * saved with saveAppData over the theme's button colours in defaultData. The other fields live
 * only in memory and reset when the process restarts.
 */
package app.fennetro.helpers

import android.content.Context
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.defaultData.ColorData
import app.fennetro.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSColorUtils.ColorMode

/** App-wide settings: colour mode and theme colours, offline mode, and the store's default data. */
object AppConfig {
    const val APP_STATUS_OK = "approved"
    const val APP_STATUS_FAILED = "failed"
    const val APP_ERROR_MESSAGE = "Something went wrong. Please try again."
    /**
     * The same preferences file that HomeActivity reads the language from.
     */
    private const val PREFS = "CMS_SHARED_PREFERENCES"

    /**
     * An in-memory copy: getColorMode reloads it from preferences, and updateColorMode writes both
     * places.
     */
    var colorMode: ColorMode = ColorMode.DEFAULT
    var isAppStarted = false
    var syncOnLogout = false
    var cacheToCoreData = true
    var skipNetworkCheck = false
    var defaultData: DefaultData? = null
    /**
     * A read-only view of defaultData, so setting defaultData changes it too.
     */
    val configData: DefaultData? get() = defaultData
    var CountryState: List<CountryDataItem>? = null
    /**
     * Set by saveAppData; when present, it overrides the theme's button colours in
     * getColorSettings.
     */
    private var appData: ColorData? = null

    /** Reads the stored colour mode ("api_theme") and makes it the current one. */
    fun getColorMode(context: Context): ColorMode {
        // The stored value is compared with each mode's status string; a value that matches
        // neither DARK's nor DEFAULT's gives LIGHT.
        colorMode = when (context.getSharedPreferences(PREFS, 0).getString("api_theme", "")) {
            ColorMode.DARK.getStatusString() -> ColorMode.DARK
            ColorMode.DEFAULT.getStatusString() -> ColorMode.DEFAULT
            else -> ColorMode.LIGHT
        }
        return colorMode
    }

    fun updateColorMode(mode: ColorMode, context: Context) {
        // Stored with apply, so the disk write finishes in the background while memory and
        // AMSColorUtils change at once.
        context.getSharedPreferences(PREFS, 0).edit().putString("api_theme", mode.getStatusString()).apply()
        colorMode = mode
        AMSColorUtils.updateColorMode(mode)
    }

    /**
     * Only DARK counts; DEFAULT and LIGHT both read as not dark.
     */
    fun isDarkMode(): Boolean = colorMode == ColorMode.DARK

    fun isDarkTheme(): Boolean = isDarkMode()

    /**
     * Reads false until setOfflineMode has stored a value.
     */
    fun isOfflineMode(context: Context): Boolean =
        context.getSharedPreferences(PREFS, 0).getBoolean("offline_mode", false)

    fun setOfflineMode(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("offline_mode", enabled).apply()
    }

    /**
     * Alpha text that does not parse, such as "x", gives full opacity 1; "0.5" gives 0.5.
     */
    fun colorWithAlpha(hex: String, alpha: String): AMSColorModel =
        AMSColorModel(listOf(AMSColorItem(hex, alpha.toFloatOrNull() ?: 1f)))

    fun getColorValue(hex: String, alpha: String): AMSColorModel = colorWithAlpha(hex, alpha)

    /**
     * Keeps only colours that have a hex value; null data or a null colour list passes null to
     * AMSColorModel.
     */
    fun toColorModel(data: ColorData?): AMSColorModel =
        AMSColorModel(data?.colors?.mapNotNull { it.hex?.let { hex -> AMSColorItem(hex) } })

    fun getColorModel(data: ColorData?): AMSColorModel = toColorModel(data)

    /** The theme's button colour, with the path of the app's placeholder images. */
    fun getColorModel(): AMSColorModel = AMSColorModel(getColorSettings().colorList, defaultData?.site_url.orEmpty() + "/images/")

    /**
     * The getter takes the JVM name currentColorModel so it does not clash on the JVM with the
     * no-argument getColorModel() function.
     */
    @get:JvmName("currentColorModel")
    val colorModel: AMSColorModel get() = getColorModel()

    fun saveAppData(data: ColorData) {
        appData = data
    }

    /**
     * Saved app data wins, then the theme's button colour data; with neither, toColorModel gets
     * null.
     */
    fun getColorSettings(): AMSColorModel =
        toColorModel(appData ?: defaultData?.theme?.base_style?.button_color_object?.app_data)

    fun getButtonColor(): AMSColorModel = getColorSettings()

    /**
     * Text is black in dark mode and white otherwise, always fully opaque.
     */
    fun getButtonTextColor(): AMSColorModel = colorWithAlpha(if (isDarkMode()) "#000000" else "#FFFFFF", "1")
}
