/*
 * Shows a multiselect field's options as checkboxes, checked or not as newInstance marked them.
 * Each toggle is written straight into that option's isSelected. The OK button sends the checked
 * names, in option order, to onOptionSelected and then dismisses the sheet. options is filled only
 * in newInstance, so a sheet built any other way shows just the button.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A multiselect field's options as checkboxes; Done hands the checked names back. */
class MultipleOptionSelectionBottomSheet : BottomSheetDialogFragment() {
    var onOptionSelected: (List<String>) -> Unit = {}
    private var options = ArrayList<MultipleOptionData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        options.forEach { option ->
            list.addView(CheckBox(requireContext()).apply {
                text = option.name
                isChecked = option.isSelected
                setOnCheckedChangeListener { _, checked -> option.isSelected = checked }
            })
        }
        list.addView(Button(requireContext()).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                onOptionSelected(options.filter { it.isSelected }.map { it.name })
                dismiss()
            }
        })
        return list
    }

    companion object {
        fun newInstance(selected: String, options: ArrayList<MultipleOptionData>) = MultipleOptionSelectionBottomSheet().apply {
            // The split is exact: "a, b" gives "a" and " b", and " b" matches only a name that has
            // the leading space. An empty string matches only an option with an empty name.
            val chosen = selected.split(",")
            // This changes the caller's own option objects, so the caller's list also sees later
            // checks.
            options.forEach { it.isSelected = it.name in chosen }
            this.options = options
        }
    }
}
