/*
 * Applies the fragment's font to the given TextView through
 * CheckoutAdditionalFieldsFragment.applyFontToViews; both phase values make the same call.
 */
package home

import android.widget.TextView

// CheckoutAdditionalFieldsFragment
class TextViewRunnable(
    private val phase: Int,
    private val textView: TextView,
    private val fragment: CheckoutAdditionalFieldsFragment,
) : Runnable {
    override fun run() {
        when (phase) {
            0 -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(textView)
            }
            else -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(textView)
            }
        }
    }
}
