/*
 * Reacts to a view event by kind: kind 0 treats the argument as the clicked view, and any other
 * kind treats it as a Boolean flag, running updateImageLayout on the main dispatcher when the flag
 * is false.
 */
package home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VisibilityClickHandler(
    private val imageView: ImageView,
    private val layout: RelativeLayout,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                // Forward the click to the image when it is shown, otherwise disable the layout
                if (imageView.visibility == View.VISIBLE) {
                    imageView.performClick()
                } else
                    layout.isEnabled = false
            }

            else -> {
                // A true flag leaves the image and layout unchanged; a non-Boolean argument makes
                // the cast throw.
                if (!(p1 as Boolean)) {
                    CoroutineScope(Dispatchers.Main).launch {
                        updateImageLayout(imageView, layout)
                    }
                }
            }
        }
    }
}
