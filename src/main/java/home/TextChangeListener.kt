/*
 * Adapts TextWatcher to a string callback that fires after each text change; the two variants
 * differ only on a null editable.
 */
package home

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(private val listener: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null editable skips the callback entirely.
        s?.let { listener(it.toString()) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }
}

class RawTextChangeListener(private val listener: (String) -> Unit) : TextWatcher {
    // Forwards the text even when the editable is null
    override fun afterTextChanged(s: Editable?) {
        // Kotlin turns a null here into the string "null", which the listener receives.
        listener(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }
}
