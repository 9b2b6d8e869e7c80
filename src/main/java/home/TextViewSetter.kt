package home

import android.widget.TextView


/**
 * Sets the text, then defers work until the view has been laid out.
 */
class TextViewSetter(
    private val mode: Int,
    private val textView: TextView,
    private val fragment: CheckoutAdditionalFieldsFragment
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        textView.text = text
        // mode is handed on to the task that runs after the text is laid out
        textView.post(TextViewPostTask(mode, textView, fragment))
    }
}
