/*
 * Opens the host fragment's date picker each time the text field gains focus, passing a TextBinder
 * built from the field and the callback; losing focus does nothing.
 */
package home

import android.view.View
import android.view.View.OnFocusChangeListener
import com.google.android.material.textfield.TextInputEditText

class FocusChangeListener(
    private val host: CheckoutAdditionalFieldsFragment,
    private val editText: TextInputEditText,
    private val callback: CheckoutFieldInputSetter
) : OnFocusChangeListener {

    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            host.showDatePicker(
                TextBinder(
                    editText,
                    callback,
                    1
                )
            )
        }
    }
}
