// Stands in for the maker's library: the filter screen, a tick box per filter; ticking one adds it to the chosen list handed in.
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView

class AMSFilterComposeView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val rows = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 16, 32, 16)
    }

    /** The filters ticked now. */
    var selectedFilters: ArrayList<AMSFilterModel> = ArrayList()
        private set

    init {
        addView(rows)
    }

    fun loadData(tabs: List<*>, selected: ArrayList<AMSFilterModel>) {
        selectedFilters = selected
        rows.removeAllViews()
        for (tab in tabs) rows.addView(CheckBox(context).apply {
            text = (tab as? AMSFilterModel)?.itemName ?: "$tab"
            isChecked = tab is AMSFilterModel && tab in selected
            setOnCheckedChangeListener { _, on -> if (tab is AMSFilterModel) if (on) selected += tab else selected -= tab }
        })
    }
}
