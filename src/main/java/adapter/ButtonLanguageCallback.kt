/*
 * Forwards each translated string to the wrapped button, passed around as a plain function.
 */
package adapter

import com.appmysite.baselibrary.button.AMSButtonComposeView

/** Shows the translated label on the button. */
class ButtonLanguageCallback(private val button: AMSButtonComposeView) : (String) -> Unit {
    override fun invoke(text: String) = button.setAMSButtonText(text)
}
