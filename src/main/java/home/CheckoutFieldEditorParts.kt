/*
 * Shared pieces of the checkout-field editor: argument keys, the field-type lookup, a dispatcher
 * that routes a Resource to one of several callbacks, and a callback that writes entered text back
 * onto its field.
 */
package home

import android.content.Context
import android.widget.Toast
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData

const val LOCATION_FROM_SHEET = "location_from_sheet"
const val SIGNUP_NEXT_FLOW = "signup_next_flow"
const val POST_ID = "post_id"
const val HOME_CART = "home_cart"
const val NO_VALUE = ""

/** Where the checkout goes after signing in from a sheet. */
object NextAction {
    const val FORUM = 1
}

/** The checkout-field-editor plugin's field types, by the type name the store gives. */
enum class CheckoutFormFieldType(private vararg val names: String) {
    /**
     * Each entry lists the store type names it covers, so several names map to one kind; for
     * example "email" and "tel" both become INPUT.
     */
    TEXT("textarea"), INPUT("text", "email", "tel", "number", "password"), OPTIONS("select"), LABEL("label", "paragraph"),
    STATE("state"), HEADER("heading"), CHECKBOX("checkbox"), CLICKABLE("date", "datetime", "datetime-local", "time"),
    MULTISELECT("multiselect"), RADIO("radio"), COUNTRY("country");

    companion object {
        /**
         * Searches the entries in order for one whose names contain type; an unknown or empty type
         * falls back to INPUT.
         */
        fun getCheckoutFormByValue(type: String) = entries.find { type in it.names } ?: INPUT
    }
}

/** What the user's checkout fields update sends: the stored fields and the plugin's form. */
class UpdateField(val value: String, val checkoutFieldData: CheckoutFieldData? = null)

fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/** The states dropdown of a checkout form. */
fun StateDropdownAdapter(states: List<String>, fragment: CheckoutFieldEditorFragment, context: Context) =
    DropdownAdapter(ArrayList<Any>(states), fragment, context, 1)

/** Runs the callback that matches a store answer: its data, loading, a failure (offline: refresh). */
@Suppress("UNCHECKED_CAST")
fun <T> handleState(
    state: Resource<*>?,
    onReadyForInternet: (T) -> Unit,
    onLoading: () -> Unit,
    onError: () -> Unit,
    onRefresh: () -> Unit,
    onNavigationDone: () -> Unit,
) {
    /**
     * Null, or any state other than Success and Failure, counts as loading. A network failure
     * calls onRefresh and any other failure calls onError. The cast to T is unchecked, so a wrong
     * T only fails where the value is used.
     */
    when (state) {
        is Resource.Success -> onReadyForInternet(state.value as T)
        is Resource.Failure -> if (state.isNetworkError) onRefresh() else onError()
        else -> onLoading()
    }
}

/** Keeps what the user entered in a checkout field on the field itself (every kind alike). */
class CheckoutFieldValueCallback(private val field: app.fennetro.android.network.models.checkoutFields.CustomCheckoutField, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        // Overwrites the field's value on each change, so the field always holds the latest text.
        field.value = value
    }
}
