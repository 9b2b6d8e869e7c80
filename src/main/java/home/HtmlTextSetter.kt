/*
 * Sets a TextView's text from the argument passed to a one-argument function, with the index fixed
 * per instance. Every index does the same plain assignment except 23, which converts HTML first.
 * The argument must be a String: any other value, including null, makes the cast throw before the
 * text changes.
 */
package home

import android.text.Html
import android.widget.TextView

import kotlin.jvm.internal.Lambda

class HtmlTextSetter(private val textView: TextView, private val index: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Indices 0 to 22, 24 to 28 and every other value behave identically, so only 23 differs.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> textView.text = p1 as String
            1 -> textView.text = p1 as String
            2 -> textView.text = p1 as String
            3 -> textView.text = p1 as String
            4 -> textView.text = p1 as String
            5 -> textView.text = p1 as String
            6 -> textView.text = p1 as String
            7 -> textView.text = p1 as String
            8 -> textView.text = p1 as String
            9 -> textView.text = p1 as String
            10 -> textView.text = p1 as String
            11 -> textView.text = p1 as String
            12 -> textView.text = p1 as String
            13 -> textView.text = p1 as String
            14 -> textView.text = p1 as String
            15 -> textView.text = p1 as String
            16 -> textView.text = p1 as String
            17 -> textView.text = p1 as String
            18 -> textView.text = p1 as String
            19 -> textView.text = p1 as String
            20 -> textView.text = p1 as String
            21 -> textView.text = p1 as String
            22 -> textView.text = p1 as String
            // This one arrives as HTML and is shown as plain text.
            23 -> textView.text = Html.fromHtml(p1 as String, Html.FROM_HTML_MODE_COMPACT).toString()
            24 -> textView.text = p1 as String
            25 -> textView.text = p1 as String
            26 -> textView.text = p1 as String
            27 -> textView.text = p1 as String
            28 -> textView.text = p1 as String
            else -> textView.text = p1 as String
        }
    }
}
