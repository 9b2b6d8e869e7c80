/*
 * Describes one configurable checkout field and builds its display form, CustomField. The field
 * text is prefilled from a saved billing or shipping address when the address has a JSON property
 * matching the part of the field name after the first underscore.
 */
package app.fennetro.android.network.models.checkoutFields

import android.content.Context
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping
import com.google.gson.Gson

/** One field of the store's checkout form. */
class CustomCheckoutField(
    var name: String? = null,
    var label: String? = null,
    var type: String? = null,
    var placeholder: String? = null,
    var options: ArrayList<String>? = null,
    var required: Boolean? = null,
    var isEnabled: Boolean = true,
    var value: String? = null,
    var userInput: String? = null,
) {
    /** The field as shown: its label, and the saved address value for "billing_x"/"shipping_x" names. */
    fun getCustomField(context: Context, billing: Billing? = null, shipping: Shipping? = null): CustomField {
        val key = name.orEmpty()
        val address = if (key.startsWith("billing_")) billing else if (key.startsWith("shipping_")) shipping else null
        // A field named billing_city reads the city property from the JSON tree of billing. If no
        // address matches, the property is absent or the saved text is missing, the field's own
        // value or an empty string is used instead.
        val saved = address?.let { Gson().toJsonTree(it).asJsonObject[key.substringAfter('_')]?.asString }
        return CustomField(key, label ?: key, saved ?: value.orEmpty(), type.orEmpty())
    }

    class CustomField(var id: String, var fieldName: String, var fieldText: String, var fieldType: String)
}
