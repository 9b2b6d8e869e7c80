/*
 * Binds a paged list of related posts to RecentBlogHolder rows. postValue turns each untyped item
 * into a post with itemId and itemTitle; both binding and diffing go through it. A tap asks the
 * owning fragment to push a new BookmarkListFragment for that post, flagged as opened from a post.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.fennetro.android.databinding.LayoutItemRecentBlogBinding
import holders.RecentBlogHolder

/** The posts related to the one shown; a tap opens one. */
class RelatedPostsAdapter(private val fragment: BookmarkListFragment) : PagingDataAdapter<Any, RecentBlogHolder>(SamePost) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecentBlogHolder(LayoutItemRecentBlogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecentBlogHolder, position: Int) {
        // Paging returns null for placeholders that are not loaded yet. Such a row keeps whatever
        // it showed before.
        val post = postValue(getItem(position) ?: return)
        holder.binding.tvRecentBlogTitle.text = post.itemTitle
        holder.binding.root.setOnClickListener {
            fragment.addFragment(BookmarkListFragment().apply { arguments = bundleOf("postId" to post.itemId, "postTitle" to post.itemTitle, "fromPost" to true) })
        }
    }

    private object SamePost : DiffUtil.ItemCallback<Any>() {
        /**
         * Two items count as the same post when their itemIds are equal.
         */
        override fun areItemsTheSame(a: Any, b: Any) = postValue(a).itemId == postValue(b).itemId
        /**
         * Contents are compared by id only, so a post whose title changes but whose id stays the
         * same is not rebound.
         */
        override fun areContentsTheSame(a: Any, b: Any) = areItemsTheSame(a, b)
    }
}
