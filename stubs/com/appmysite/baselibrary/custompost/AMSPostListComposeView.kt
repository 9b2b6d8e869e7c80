// Stands in for the maker's library: the post list view and its bookmarks, shared by every post list on screen.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf

class AMSPostListComposeView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Marks the posts with these ids as bookmarked in every post list. */
    fun refreshAdapterData(ids: List<Long>) = triggerBookmarkUpdate(ids)

    companion object {
        /** Ids of the bookmarked posts; post lists read it to mark their items. */
        val bookmarks = mutableStateOf<List<Long>>(emptyList())

        fun triggerBookmarkUpdate(ids: List<Long>) {
            bookmarks.value = ids.toList()
        }
    }
}
