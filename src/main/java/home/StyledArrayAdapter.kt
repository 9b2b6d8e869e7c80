/*
 * Adapts a spinner so the closed row and the dropdown rows take their text colour from the
 * CheckoutFieldEditorFragment's primary colour. Dropdown rows also get the fragment's box colour
 * as background, while the closed row gets the shared LayerDrawable. Both switch to the dynamic
 * paragraph typeface when one is loaded.
 */
package home

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.fennetro.android.R
import com.appmysite.baselibrary.utils.AMSFontUtils

class StyledArrayAdapter(
    list: ArrayList<Any>, val fragment: CheckoutFieldEditorFragment, val drawable: LayerDrawable, context: Context,
) : ArrayAdapter<Any>(context, R.layout.spinner_item, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        // The dropdown row view itself must be a TextView, or this cast throws.
        val textView = view as TextView
        textView.setTextColor(fragment.primaryColor.toArgb())
        textView.setBackgroundColor(fragment.profileBoxColor.toArgb())
        // The typeface is read into a local before the null check so the checked value is the one
        // applied.
        if (AMSFontUtils.hasDynamicFonts && AMSFontUtils.currentParagraphTypeface != null) {
            val typeface = AMSFontUtils.currentParagraphTypeface
            if (typeface != null) {
                textView.typeface = typeface
            }
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The closed row finds its text inside the spinner_item layout by the cardTextView id.
        val textView = view.findViewById<TextView>(R.id.cardTextView)
        textView.setTextColor(fragment.primaryColor.toArgb())
        // The same drawable instance becomes the background of every closed row view this adapter
        // returns.
        view.background = drawable
        if (AMSFontUtils.hasDynamicFonts && AMSFontUtils.currentParagraphTypeface != null) {
            val typeface = AMSFontUtils.currentParagraphTypeface
            if (typeface != null) {
                textView.typeface = typeface
            }
        }
        return view
    }


}
