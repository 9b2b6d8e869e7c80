/*
 * Forwards to ComposeHelpers so the calling screens keep their own call shapes.
 */
package colors

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier

/** The review form's and product page's rounded corners, in the forms those screens call. */
fun Modifier.clipToRoundedCorners(radius: Float) = ComposeHelpers.clipToRoundedCorners(this, radius)

/**
 * The radius arrives as an Int and is widened, so 8 becomes 8.0f.
 */
fun borderWithRoundedCorners(radius: Int, modifier: Modifier, border: BorderStroke) =
    ComposeHelpers.borderWithRoundedCorners(radius.toFloat(), modifier, border)
