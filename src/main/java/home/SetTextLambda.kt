/*
 * Callable that writes each received string into its TextView.
 */
package home

import android.widget.TextView

class SetTextLambda(
    private val textView: TextView
) : Function1<String, Unit>{
    override fun invoke(it: String) {
        textView.text = it
        }

}
