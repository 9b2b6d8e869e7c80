/*
 * Fills a state dropdown from a list of states. When the owner is ready, it looks up the saved
 * field text by state code and shows the matching name, also passing it to the handler. When the
 * owner is not ready, it clears the field. Either way it attaches a new DropdownAdapter built from
 * the names of the incoming list.
 */
package home

import android.widget.AutoCompleteTextView
import app.fennetro.android.network.models.checkoutFields.CustomCheckoutField
import app.fennetro.android.network.models.countries.State

class StateAutoCompleteCallback(
    private val owner: CheckoutFieldEditorFragment,
    private val notifyFlags: ArrayList<State>?,
    private val changedFlags: AutoCompleteTextView,
    private val resultFlags: CustomCheckoutField.CustomField,
    private val stateHandler: kotlin.jvm.functions.Function1<String?, Unit>,
) : Function1<ArrayList<State>?, Unit> {

    override fun invoke(p1: ArrayList<State>?) {
        if (owner.isReady) {
            val filteredState =
                notifyFlags?.filter { data -> data.code.equals(resultFlags.fieldText, true) }
            if (filteredState?.isNotEmpty() == true) {
                // If several states share the code, the first one in the list is shown.
                changedFlags.setText(filteredState.first().name)
                val data = filteredState.first().name.let { it }
                stateHandler.invoke(data)
            }
        } else {
            changedFlags.setText("")
        }
        val list = arrayListOf<String>()
        // A null list yields an empty adapter, which still replaces the old one.
        p1?.let { state -> state.forEach { data -> list.add(data.name) } }
        DropdownAdapter(
            ArrayList<Any>(list),
            owner,
            owner.requireContext(),
            1
        ).apply {
            changedFlags.setAdapter(this)
            notifyDataSetChanged()
        }
    }

}
