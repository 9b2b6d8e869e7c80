// Stands in for the maker's UI library: view helpers (HTML text, taps that ignore repeats, shimmer).
package com.appmysite.baselibrary.utils

import android.os.SystemClock
import android.text.Html
import android.view.View
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AMSViewUtils {
    /** An order line's picture in the view, from its URL. */
    fun setOrderImage(context: android.content.Context, url: String, view: android.widget.ImageView) = coil.Coil.imageLoader(context)
        .enqueue(coil.request.ImageRequest.Builder(context).data(url.ifEmpty { null }).target(view).build())

    private const val WAIT_MS = 600L
    private var lastClick = -WAIT_MS

    /** Decodes HTML entities, e.g. "&#36;" to "$". */
    fun asHtmlString2(text: String?) = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()

    @JvmName("asHtmlString2Of")
    fun String?.asHtmlString2() = asHtmlString2(this)

    /** True when no other tap was accepted in the last WAIT_MS. */
    fun preventMultipleClicks(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now in lastClick until lastClick + WAIT_MS) return false
        lastClick = now
        return true
    }

    /** A click listener that ignores taps coming within WAIT_MS of the last one. */
    fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
        var last = -WAIT_MS
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WAIT_MS) {
                last = now
                onClick(it)
            }
        }
    }

    @JvmName("setDebouncedClickListenerOn")
    fun setDebouncedClickListener(view: View, onClick: (View) -> Unit) = view.setDebouncedClickListener(onClick)

    /** A light band sweeping across, over what is drawn before it. */
    fun Modifier.shimmerLoadingAnimation(): Modifier = composed {
        val x by rememberInfiniteTransition(label = "shimmer").animateFloat(
            0f, 1000f, infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart), label = "shimmer"
        )
        background(
            Brush.linearGradient(
                listOf(Color.White.copy(alpha = 0f), Color.White.copy(alpha = 0.5f), Color.White.copy(alpha = 0f)),
                start = Offset(x - 200f, 0f), end = Offset(x, 0f)
            )
        )
    }
}
