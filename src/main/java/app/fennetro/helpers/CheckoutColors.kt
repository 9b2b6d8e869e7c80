/*
 * Two thin forwards to AppConfig's button colour settings, used by the checkout forms.
 */
package app.fennetro.helpers

import app.fennetro.android.network.models.defaultData.ColorData

/** The button text colours the checkout forms draw with, and the theme's button colour data. */
fun buttonTextColorData() = AppConfig.getColorSettings()

/**
 * Saved colours override the theme's until the process restarts.
 */
fun setButtonColorData(data: ColorData) = AppConfig.saveAppData(data)
