/*
 * Handles a tap on a blog post by pushing a fragment onto HomeFragment: an ExternalWebFragment
 * when the blog webview setting in the fragment's defaultData is on, otherwise a
 * BookmarkListFragment.
 */
package home

import androidx.core.os.bundleOf
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value

class BlogClickHandler(private val fragment: HomeFragment) : (Value) -> Unit {
    override fun invoke(blog: Value) {
        if (ApiData.getInstance().isBlogWebviewEnabled(fragment.defaultData)) {
            // Blog webview is enabled, open the post in a web view
            fragment.addFragment(ExternalWebFragment().apply {
                arguments = bundleOf("url" to blog.link,"postId" to blog.id.toString(),"postTitle" to blog.title.rendered)
            })
        } else {
            // Unlike the web view branch, no url is passed here; the post is identified by id and
            // title, plus two true flags.
            fragment.addFragment(BookmarkListFragment().apply {
                arguments = bundleOf("postId" to blog.id.toString(),
                    "postTitle" to blog.title.rendered,"fromPost"  to  true,
                    "from_home_screen" to true )
            })
        }
    }
}
