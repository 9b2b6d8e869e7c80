/*
 * Callback that copies each string it receives into the wrapped button's text.
 */
package home

import android.widget.Button

class ButtonTextSetter2(private val button: Button) : Function1<String, Unit> {
    override fun invoke(it: String) {
        button.text = it
    }
}
