/*
 * Writes the received text into the edit text, then forwards the same text to the
 * CheckoutFieldInputSetter; both type branches do this in the same order.
 */
package home

import com.google.android.material.textfield.TextInputEditText

class TextBinder( private val editText: TextInputEditText, private val callback: CheckoutFieldInputSetter, private val type: Int) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (type) {
             0 -> {
                editText.setText(text)
                callback.invoke(text)
            }
            else -> {
                editText.setText(text)
                callback.invoke(text)
            }
        }
    }
}
