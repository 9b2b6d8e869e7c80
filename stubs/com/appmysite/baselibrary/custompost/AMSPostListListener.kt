// Stands in for the maker's library: what its post lists ask of their screen.
package com.appmysite.baselibrary.custompost

interface AMSPostListListener {
    fun onPostClick(post: AMSPostListValue)
    fun onBookmarkClick(postId: String, add: Boolean)
    fun onSearch(query: String) {}
}
