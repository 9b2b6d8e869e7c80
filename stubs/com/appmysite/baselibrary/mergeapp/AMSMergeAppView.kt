// Stands in for the maker's library: a merged-apps heading that opens and closes the list of apps under it.
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val heading = TextView(context).apply { setPadding(32, 32, 32, 32) }
    private val apps = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        addView(heading)
        addView(apps)
        heading.setOnClickListener { onViewClick(this, it) }
    }

    private var refresh: () -> Unit = {}

    fun setApps(title: String, names: List<String>, onPick: (String) -> Unit) {
        heading.text = title
        apps.adapter = AMSMergeAppsAdapter(names, onPick)
    }

    /** Shows the list open with a host's own [adapter]; [onRefresh] reloads it. */
    fun setApps(title: String, adapter: RecyclerView.Adapter<*>, onRefresh: () -> Unit) {
        heading.text = title
        apps.adapter = adapter
        apps.visibility = View.VISIBLE
        refresh = onRefresh
    }

    fun onRefreshApps() = refresh()

    companion object {
        fun onViewClick(view: AMSMergeAppView, clicked: View) {
            view.apps.visibility = if (view.apps.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
