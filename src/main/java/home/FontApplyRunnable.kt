/*
 * Runnable that reapplies fonts to one TextInputLayout of a CheckoutFieldEditorFragment. Index 0
 * and 1 log a message and call the fragment's forced paragraph-font extension, and any other index
 * calls applyHintFont instead.
 */
package home

import android.util.Log
import com.google.android.material.textfield.TextInputLayout

class FontApplyRunnable(
    private val index: Int,
    private val textInputLayout: TextInputLayout,
    private val fragment: CheckoutFieldEditorFragment
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                Log.d("FontDebug", "=== Post-delay aggressive font application ===")
                with(fragment) { textInputLayout.applyParagraphFontForced() }
            }
            1 -> {
                Log.d("FontDebug", "=== 1000ms delay aggressive font application ===")
                with(fragment) { textInputLayout.applyParagraphFontForced() }
            }
            else -> fragment.applyHintFont(textInputLayout)
        }
    }
}
