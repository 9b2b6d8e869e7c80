/*
 * Runnable that applies the checkout fragment's font helper to a text input layout and then to its
 * edit text.
 */
package home

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputFieldResetTask(
    private val kind:Int,
    private val editText: TextInputEditText,
    private val inputLayout: TextInputLayout,
    private val owner:CheckoutAdditionalFieldsFragment) : Runnable {
    override fun run() {
        // Both branches make the same two calls, so every kind value gives the same result.
        when(kind){
            0->{
                CheckoutAdditionalFieldsFragment.applyFontToViews(inputLayout)
                CheckoutAdditionalFieldsFragment.applyFontToViews(editText)
            }
            else->{
                CheckoutAdditionalFieldsFragment.applyFontToViews(inputLayout)
                CheckoutAdditionalFieldsFragment.applyFontToViews(editText)
            }
        }
    }
}
