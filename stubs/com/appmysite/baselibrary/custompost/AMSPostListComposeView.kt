// Stands in for the maker's library: the post list's bookmarks, shared by every post list on screen.
package com.appmysite.baselibrary.custompost

import androidx.compose.runtime.mutableStateOf

class AMSPostListComposeView {
    companion object {
        /** Ids of the bookmarked posts; post lists read it to mark their items. */
        val bookmarks = mutableStateOf<List<Long>>(emptyList())

        fun triggerBookmarkUpdate(ids: List<Long>) {
            bookmarks.value = ids.toList()
        }
    }
}
