/*
 * Small shared pieces for the review screens: the slot that draws the loaded review body, a
 * five-star bar, an image from a resource, a dashed rounded border, date formatting, and extra
 * colours on ComposeHelpers. AMSCustomAlertDialog shows a one-button message and reports the
 * button tap and the dismissal through its listener.
 */
package home

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.fennetro.android.R
import app.fennetro.android.network.models.reviewRating.ReviewRatingData
import app.fennetro.android.network.models.reviews.ReviewDataItem
import colors.ComposeHelpers
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lets review code call ReviewDataItem by the name ReviewsResponseItem.
 */
typealias ReviewsResponseItem = ReviewDataItem

/** The reviews screen's body once the star counts are in. */
@Composable
fun ComposableSlot(fragment: ReviewsFragmentNew, data: ReviewRatingData) = fragment.CreateUi(data)

/** Stars for a rating, filled up to [rating]. */
@Composable
fun RatingBar(modifier: Modifier, rating: Double) = Row(modifier) {
    // A star is filled when its number is at most rating + 0.25. For 3.8 the limit is 4.05, so
    // four stars are filled. For 3.7 the limit is 3.95, so three are filled. A rating above 4.75
    // fills all five.
    for (star in 1..5) Text(if (star <= rating + 0.25) "★" else "☆", color = Color(0xFFFFB400))
}

/**
 * Passing a null contentDescription means accessibility services skip the image.
 */
@Composable
fun BuildImageWithData(context: Context, image: Int, modifier: Modifier) =
    Image(painterResource(image), contentDescription = null, modifier = modifier)

/**
 * Draws under the content, so the border sits behind children. The stroke is 1 dp wide, but the
 * dash pattern of 10 on and 10 off is in pixels, so dashes look shorter on denser screens.
 */
fun Modifier.dashedBorder(radius: Dp, color: Color) = drawBehind {
    drawRoundRect(color, cornerRadius = CornerRadius(radius.toPx()),
        style = Stroke(1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))))
}

/**
 * Creates a new formatter on each call and uses the device's default locale. A malformed pattern
 * makes the SimpleDateFormat constructor throw IllegalArgumentException.
 */
fun Date.formatToString(pattern: String): String? = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Returns the theme's default secondary colour.
 */
val ComposeHelpers.defaultOnPrimaryColor get() = AMSThemeColorUtils.getDefaultSecondaryColor()
val ComposeHelpers.defaultDividerColor get() = AMSThemeColorUtils.defaultSepColor
/**
 * This colour and the success colour are fixed values, not read from the theme.
 */
val ComposeHelpers.defaultAccentColor get() = Color(0xFFE53935)
val ComposeHelpers.defaultSuccessColor get() = Color(0xFF43A047)

/** The email field's label on the review form. */
@Composable
fun EmailTitleComposable(fragment: NewReviewFragmentNew) = Text(
    fragment.getString(R.string.email), color = fragment.secondaryColor,
    fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(), fontWeight = FontWeight.Medium)

/** A message with one button. */
class AMSCustomAlertDialog(private val title: String, private val message: String, private val button: String, private val tag: String?) {
    // A null tag reaches the listener as an empty string. Tapping the button also closes the
    // dialog, so onAlertDismiss runs after onAlertActionButtonPressed as well as on back or
    // outside taps.
    fun showDialog(activity: AppCompatActivity, listener: Companion.AlertDialogListener) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(button) { _, _ -> listener.onAlertActionButtonPressed(tag.orEmpty()) }
            .setOnDismissListener { listener.onAlertDismiss() }.show()
    }

    companion object {
        /**
         * Because it is declared inside the companion, callers refer to it as
         * AMSCustomAlertDialog.Companion.AlertDialogListener.
         */
        interface AlertDialogListener {
            fun onAlertActionButtonPressed(actionButtonTag: String)
            fun onAlertDismiss()
        }
    }
}
