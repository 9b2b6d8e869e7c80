/*
 * Shortcuts: hide() sets GONE so the view also frees its space, and intToBoolean() is true only
 * for 1.
 */
package helpers

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun Collection<*>.hasItems() = isNotEmpty()

fun Int.intToBoolean() = this == 1
