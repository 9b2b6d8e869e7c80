/*
 * Stores each string it is invoked with as the checkout field's user input.
 */
package home

import app.fennetro.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter(val checkoutField: CustomCheckoutField) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        checkoutField.userInput = p1
    }
}
