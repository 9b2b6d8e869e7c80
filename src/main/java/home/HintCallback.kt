/*
 * Works as a String callback: it puts the received text into the layout's hint, then posts an
 * InputFieldResetTask on the layout with the same editText, layout and listener.
 */
package home

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class HintCallback(
    private val type: Int,
    private val editText: TextInputEditText,
    private val layout: TextInputLayout,
    private val listener: CheckoutAdditionalFieldsFragment
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Both branches set the same hint; type 0 passes 0 to the task, and every other type
        // passes 1.
        when (type) {
             0 -> {
                layout.hint = text
                layout.post(InputFieldResetTask( 0, editText, layout, listener))
            }
            else -> {
                layout.hint = text
                layout.post(InputFieldResetTask( 1, editText, layout, listener))
            }
        }
    }
}
