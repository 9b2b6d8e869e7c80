// Stands in for the maker's UI library: the side menu, one row per entry, sub-entries indented under theirs.
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.appmysite.baselibrary.model.AMSSideMenuItem

class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var listener: ((AMSSideMenuItem) -> Unit)? = null

    init { addView(rows) }

    fun setMenuListener(listener: (AMSSideMenuItem) -> Unit) { this.listener = listener }

    fun createMenuItems(items: List<AMSSideMenuItem>?) = setLists(items, null)

    /** The primary entries, a divider, then the secondary entries. */
    fun setLists(primary: List<AMSSideMenuItem>?, secondary: List<AMSSideMenuItem>?) {
        rows.removeAllViews()
        primary.orEmpty().forEach { add(it, 0) }
        if (!secondary.isNullOrEmpty()) rows.addView(TextView(context).apply { height = dp(1); setBackgroundColor(0x22000000) })
        secondary.orEmpty().forEach { add(it, 0) }
    }

    private fun add(item: AMSSideMenuItem, depth: Int) {
        rows.addView(TextView(context).apply {
            text = item.itemName
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (depth == 0) 18f else 16f)
            setPadding(dp(16 + 16 * depth), dp(12), dp(16), dp(12))
            setOnClickListener { listener?.invoke(item) }
        })
        item.sideMenuSubItemList.orEmpty().forEach { add(it, depth + 1) }
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
