/*
 * Sets a TextInputLayout's hint from a String argument, then posts a FontApplyRunnable to the
 * layout's message queue, so that it runs after this call returns. The kind only selects which
 * number the FontApplyRunnable gets. Kinds 0 to 3 give 2 to 5, and any other kind gives 6.
 */
package home

import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Lambda

class TextHintSetter(
    val kind: Int,
    val layout: TextInputLayout,
    val callback: CheckoutFieldEditorFragment
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // For example, kind 2 sets the hint and posts FontApplyRunnable(4, layout, callback).
        when (kind) {
            0-> {
                // In every branch, a null or non-String argument makes this cast throw before the
                // hint changes.
                val fieldName = p1 as String
                this.layout.setHint(fieldName)
                this.layout.post(FontApplyRunnable(2, this.layout, this.callback))
            }
            1 -> {
                val hint = p1 as String
                this.layout.setHint(hint)
                this.layout.post(FontApplyRunnable(3, this.layout, this.callback))
            }
            2 -> {
                val hint = p1 as String
                this.layout.setHint(hint)
                this.layout.post(FontApplyRunnable(4, this.layout, this.callback))
            }
            3 -> {
                val str = p1 as String
                this.layout.setHint(str)
                this.layout.post(FontApplyRunnable(5, this.layout, this.callback))
            }
            else -> {
                val hint = p1 as String
                this.layout.setHint(hint)
                this.layout.post(FontApplyRunnable(6, this.layout, this.callback))
            }
        }
    }
}
