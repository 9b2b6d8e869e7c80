// Stands in for the maker's library: the post page view, a list of page blocks (and related posts) or a message in their place.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.R

class AMSPageDetailView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    internal val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        visibility = View.GONE
    }

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        message.setOnClickListener { onViewClick(this, it) }
    }

    private var related: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    fun setViewAdapter(adapter: AMSCustomPageAdapter) {
        list.adapter = related?.let { ConcatAdapter(adapter, it) } ?: adapter
    }

    /** Related posts, shown under the page's blocks. */
    fun setRelatedAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        related = adapter
    }

    /** Shows the blocks; [fromTop] scrolls back to the first one once they are laid out. */
    fun createPageView(fromTop: Boolean) {
        clearTimeOut()
        list.visibility = View.VISIBLE
        if (fromTop) list.post { `AMSPageDetailView$createCodeView$1`.execute(this) }
    }

    fun clearTimeOut() {
        message.visibility = View.GONE
    }

    fun showNoPost() = showMessage(R.string.ams_screens_no_post, true)

    /** Shows the time-out message over the page, or in its place when [hidePage]. */
    fun showTimeOut(hidePage: Boolean) = showMessage(R.string.ams_screens_timeout, hidePage)

    private fun showMessage(text: Int, hidePage: Boolean) {
        message.setText(text)
        message.visibility = View.VISIBLE
        if (hidePage) list.visibility = View.GONE
    }

    companion object {
        /** A tap on the message dismisses it. */
        fun onViewClick(view: AMSPageDetailView, clicked: View) {
            view.clearTimeOut()
            view.list.visibility = View.VISIBLE
        }
    }
}

object `AMSPageDetailView$createCodeView$1` {
    fun execute(view: AMSPageDetailView) = view.list.scrollToPosition(0)
}
