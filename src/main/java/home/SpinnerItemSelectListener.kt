/*
 * Listens to a spinner in the checkout field editor. On a selection it clears the fragment's
 * isReady flag and stores the options and the chosen text as a pair in the view model. It then
 * publishes the pair's list to liveSelectedDropDown when that list is not null, and passes the
 * chosen text to onSelected.
 */
package home

import android.view.View
import android.widget.AdapterView
import java.util.ArrayList

class SpinnerItemSelectListener(
    private val fragment: CheckoutFieldEditorFragment,
    private val options: List<*>,
    private val onSelected: (String) -> Unit
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent ends the call before any state changes.
        val parentView = parent ?: return
        val selectedValue = parentView.getItemAtPosition(position).toString()

        fragment.isReady = false

        fragment.getViewModel().selectedPairValue = Pair(options, selectedValue)

        val dropdown = fragment.getViewModel()
            .getPairValue()
            .first as ArrayList<*>?

        if (dropdown != null) {
            fragment.getViewModel()
                .liveSelectedDropDown
                .setValue(dropdown)
        }

        onSelected.invoke(selectedValue)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // no-op
    }
}
