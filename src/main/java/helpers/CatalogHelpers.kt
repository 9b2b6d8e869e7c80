/*
 * Number and colour helpers for catalog screens: decimal formatting in the US locale, point
 * rounding, and view backgrounds from Compose colours.
 */
package helpers

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

/**
 * In roundPoints, 2.5 gives 2.0 with "floor", 3.0 with "ceil", and 3.0 with any other setting,
 * since roundToLong rounds halves up.
 */
object PriceUtils {
    fun formatDecimal(value: String, pattern: String) = String.format(Locale.US, pattern, value.toDoubleOrNull() ?: 0.0).toDouble()

    /** Rounds earned points as the store's rounding setting says: round, floor or ceil. */
    fun roundPoints(rounding: String, points: Double) = when (rounding) {
        "floor" -> floor(points)
        "ceil" -> ceil(points)
        else -> points.roundToLong().toDouble()
    }
}

fun View.applyColor(color: Color) = setBackgroundColor(color.toArgb())

/**
 * Returns the formatted text without parsing it back; null or non-numeric input is formatted as
 * 0.0.
 */
fun String?.formatDecimal(pattern: String) = String.format(Locale.US, pattern, this?.toDoubleOrNull() ?: 0.0)

/**
 * Goes through toString, so null becomes "null" and then 0f, and 3 becomes 3.0f.
 */
fun Any?.toFloatValue() = toString().toFloatOrNull() ?: 0f
