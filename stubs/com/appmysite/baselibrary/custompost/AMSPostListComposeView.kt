// Stands in for the maker's library: the post list view with its search box and bookmarks, shared by every post list on screen.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.R
import java.util.WeakHashMap

class AMSPostListComposeView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: AMSPostListListener? = null
    private val adapter = PostAdapter()
    private val search = EditText(context).apply {
        setHint(R.string.ams_views_search)
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setOnEditorActionListener { _, _, _ -> listener?.onSearch(text.toString()); true }
        visibility = GONE
    }
    private val list = RecyclerView(context).apply { adapter = this@AMSPostListComposeView.adapter }
    private val clear = TextView(context).apply {
        setText(R.string.ams_views_clear)
        setPadding(32, 24, 32, 24)
        visibility = GONE
    }

    init {
        orientation = VERTICAL
        addView(search)
        addView(clear)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        views[this] = Unit
    }

    /** [listener] gets taps, and searches when [searchable]. */
    fun setListener(listener: AMSPostListListener, searchable: Boolean = false) {
        this.listener = listener
        search.visibility = if (searchable) VISIBLE else GONE
    }

    /** Shows a "Clear" button that calls [onClear]. */
    fun showClear(onClear: () -> Unit) {
        clear.visibility = VISIBLE
        clear.setOnClickListener { onClear() }
    }

    /** Shows [posts], two to a row when [grid]. */
    fun submitPosts(lifecycle: Lifecycle, posts: PagingData<AMSPostListValue>, grid: Boolean) {
        list.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        adapter.submitData(lifecycle, posts)
    }

    /** Loads the posts again from the first page. */
    fun refresh() = adapter.refresh()

    /** Marks the posts with these ids as bookmarked in every post list. */
    fun refreshAdapterData(ids: List<Long>) = triggerBookmarkUpdate(ids)

    private inner class PostAdapter : PagingDataAdapter<AMSPostListValue, RecyclerView.ViewHolder>(Same) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            addView(TextView(context).apply { setPadding(32, 24, 16, 24) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply { gravity = Gravity.CENTER; setPadding(16, 24, 32, 24) })
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = getItem(position) ?: return
            val row = holder.itemView as LinearLayout
            val marked = bookmarks.value.any { it.toString() == post.itemId }
            (row.getChildAt(0) as TextView).text = post.itemTitle
            (row.getChildAt(1) as TextView).setText(if (marked) R.string.ams_views_bookmarked else R.string.ams_views_bookmark)
            row.getChildAt(0).setOnClickListener { listener?.onPostClick(post) }
            row.getChildAt(1).setOnClickListener { listener?.onBookmarkClick(post.itemId.orEmpty(), !marked) }
        }
    }

    private object Same : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(a: AMSPostListValue, b: AMSPostListValue) = a.itemId == b.itemId
        override fun areContentsTheSame(a: AMSPostListValue, b: AMSPostListValue) = a.itemTitle == b.itemTitle
    }

    companion object {
        private val views = WeakHashMap<AMSPostListComposeView, Unit>()

        /** Ids of the bookmarked posts; post lists read it to mark their items. */
        val bookmarks = mutableStateOf<List<Long>>(emptyList())

        fun triggerBookmarkUpdate(ids: List<Long>) {
            bookmarks.value = ids.toList()
            views.keys.forEach { it.adapter.notifyDataSetChanged() }
        }
    }
}
