/*
 * Opens a selection sheet on click, seeded with the field's current text and a copy of the
 * options. The picked values come back joined with commas, are written into the EditText and are
 * passed to onValueChanged.
 */
package listeners

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import home.MultipleOptionSelectionBottomSheet

/** A multiselect checkout field: the options sheet, whose picks become the field's comma-joined value. */
class MultiSelectListener(
    private val editText: EditText,
    private val options: List<MultipleOptionData>,
    private val fragment: Fragment,
    private val onValueChanged: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MultipleOptionSelectionBottomSheet.newInstance(editText.text.toString(), ArrayList(options)).apply {
            // Picks "Red" and "Blue" give "Red,Blue" in both places; an empty pick list clears the
            // field.
            onOptionSelected = { picked ->
                editText.setText(picked.joinToString(","))
                onValueChanged(picked.joinToString(","))
            }
        }.show(fragment.parentFragmentManager, "multi-select")
    }
}
