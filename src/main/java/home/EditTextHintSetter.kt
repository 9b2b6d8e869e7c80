/*
 * Sets each received string as the hint of the wrapped EditText.
 */
package home

import android.widget.EditText


class EditTextHintSetter(
    private val editText: EditText
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        editText.hint = text
    }
}
