/*
 * A Compose row of five tappable star characters holding a remembered rating, plus two helpers
 * that pass straight to AppConfig's colour lookups.
 */
package utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.fennetro.android.network.models.defaultData.ColorData
import app.fennetro.helpers.AppConfig

/** Five stars to tap; the chosen count goes to onRating. */
class RatingBar {
    @Composable
    fun Show(size: Dp, onRating: (Int) -> Unit) = Row {
        // Starts at 0 with all stars hollow; remember keeps the value across recompositions.
        val rating = remember { mutableIntStateOf(0) }
        // Tapping star 3 sets rating 3, so stars 1 to 3 show filled, 4 and 5 hollow, and onRating
        // gets 3. The dp number of size is reused as the sp font size.
        for (star in 1..5) Text(if (star <= rating.intValue) "★" else "☆", Modifier.clickable {
            rating.intValue = star
            onRating(star)
        }, fontSize = size.value.sp)
    }
}

fun getColorModel(data: ColorData?) = AppConfig.getColorModel(data)

fun getThemeColorModel() = AppConfig.getButtonTextColor()
