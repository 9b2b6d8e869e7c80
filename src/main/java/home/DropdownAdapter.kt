/*
 * Styles an ArrayAdapter of arbitrary items for dropdowns, taking its colours from a
 * CheckoutFieldEditorFragment instance. Each row inflates R.layout.list_item through ArrayAdapter,
 * which puts the item's string form into the text. getView then sets the text colour and
 * background colour from the fragment, and the paragraph typeface when dynamic fonts are on. The
 * style value decides which background properties are set.
 */
package home

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.fennetro.android.R
import com.appmysite.baselibrary.utils.AMSFontUtils

class DropdownAdapter : ArrayAdapter<Any> {

    /**
     * Only primaryColor and profileBoxColor are read from it, and they are read on every getView
     * call, not copied at construction.
     */
    private val colors: CheckoutFieldEditorFragment
    private val style: Int

    constructor(
        list: ArrayList<Any>,
        colors: CheckoutFieldEditorFragment,
        context: Context,
        style: Int,
    ) : super(context, R.layout.list_item, list) {
        this.colors = colors
        this.style = style
    }

    /**
     * This constructor fixes style at 0, so rows get both a background colour and a tint.
     */
    constructor(colors: CheckoutFieldEditorFragment, context: Context, list: List<Any>) : super(
        context, R.layout.list_item, list
    ) {
        this.colors = colors
        this.style = 0
    }

    /**
     * Only the closed view is restyled here; the open dropdown rows go through ArrayAdapter's
     * default getDropDownView.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View = when (style) {
        0 -> {
            // Because ArrayAdapter is built without a field id, it treats the whole row as a
            // TextView, so item_name has to be that row's own id for findViewById to return it.
            val view = super.getView(position, convertView, parent)
            val item = view.findViewById<TextView>(R.id.item_name)
            item.setTextColor(colors.primaryColor.toArgb())
            item.setBackgroundColor(
                colors.profileBoxColor.toArgb())
            item.backgroundTintList = ColorStateList.valueOf(
                colors.profileBoxColor.toArgb())
            if (AMSFontUtils.getHasDynamicFonts()) {
                if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                    item.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                }
            }
            view
        }

        // Sets the same properties as style 0 in the other order; both end with the same colour
        // and tint.
        1 -> {
            val view = super.getView(position, convertView, parent)
            val item = view.findViewById<TextView>(R.id.item_name)
            item.setTextColor(colors.primaryColor.toArgb())

            item.backgroundTintList = ColorStateList.valueOf(
                   colors.profileBoxColor.toArgb())
            item.setBackgroundColor(
                    colors.profileBoxColor.toArgb())
            if (AMSFontUtils.getHasDynamicFonts()) {
                if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                    item.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                }
            }
            view
        }

        else -> {
            // Every style other than 0 and 1 sets only the tint and leaves the row's own
            // background colour as inflated.
            val view = super.getView(position, convertView, parent)
            val item = view.findViewById<TextView>(R.id.item_name)
            item.setTextColor(colors.primaryColor.toArgb())
            item.backgroundTintList = ColorStateList.valueOf(
                colors.profileBoxColor.toArgb())
            // The typeface only changes when dynamic fonts are on and a paragraph typeface exists;
            // otherwise the layout's font stays.
            if (AMSFontUtils.getHasDynamicFonts()) {
                if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                    item.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                }
            }
            view
        }
    }
}
