/*
 * Turns paged post data into the items that the shared post list view shows. postValue maps one
 * post. The collector maps each emitted page with it and submits the page to the fragment's
 * postView, using the fragment's view lifecycle.
 */
package home

import android.text.Html
import androidx.paging.PagingData
import androidx.paging.map
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponseItem
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.FlowCollector

/** A post as the post lists show it. */
fun postValue(post: Any) = AMSPostListValue().apply {
    // Every item must be a PostDetailResponseItem; any other type throws ClassCastException here.
    post as PostDetailResponseItem
    itemId = post.id.toString()
    // The rendered HTML title is turned into plain text, and a missing title becomes an empty
    // string.
    itemTitle = Html.fromHtml(post.title?.rendered.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
    imageUrl = post.featuredImageSource
}

/** Shows each page of posts in the post list: kind 0 as a grid, 1 as a list. */
class ListUpdateCollector(private val fragment: BookmarkFragment, private val kind: Int) : FlowCollector<PagingData<Any>> {
    /**
     * Each page is mapped lazily as PagingData is read. kind 0 submits a grid and any other kind a
     * list.
     */
    override suspend fun emit(value: PagingData<Any>) =
        fragment.binding.postView.submitPosts(fragment.viewLifecycleOwner.lifecycle, value.map { postValue(it) }, kind == 0)
}

typealias BookmarkGridCollector = ListUpdateCollector
typealias CartProductCollector = ListUpdateCollector
