// Stands in for the maker's UI library: a bottom sheet with a title, a description and one button.
package com.appmysite.baselibrary.bottomsheet

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetCommonFragment : BottomSheetDialogFragment() {
    private var config = BottomSheetModel()
    private var listener: (() -> Unit)? = null

    fun setConfig(model: BottomSheetModel) { config = model }

    /** Called when the button is tapped; the sheet then closes. */
    fun setListener(onPositive: () -> Unit) { listener = onPositive }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                text = config.dialogTitle
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            })
            addView(TextView(context).apply {
                text = config.dialogDescription
                setPadding(0, pad / 2, 0, pad)
            })
            addView(Button(context).apply {
                text = config.positiveButtonText
                setOnClickListener {
                    listener?.invoke()
                    dismiss()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(config.cancellableOnTouchOutside)
    }
}
