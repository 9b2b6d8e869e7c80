/*
 * Holders for text, grid-post and recent-blog rows, plus the pieces that load more posts: a
 * PostsLoader pairs a scope with a suspend load, and LoadPostsTask runs that load when invoked.
 */
package holders

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.LayoutItemGridPostBinding
import app.fennetro.android.databinding.LayoutItemRecentBlogBinding
import kotlinx.coroutines.CoroutineScope

class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

class GridPostHolder(val binding: LayoutItemGridPostBinding) : RecyclerView.ViewHolder(binding.root)

class RecentBlogHolder(val binding: LayoutItemRecentBlogBinding) : RecyclerView.ViewHolder(binding.root)

/** Loads the next posts in [scope]. */
class PostsLoader(val scope: CoroutineScope, val load: suspend () -> Unit)

/**
 * Usable wherever a suspend (CoroutineScope) -> Unit is expected; invoke suspends until the
 * loader's load returns.
 */
class LoadPostsTask(private val loader: PostsLoader, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.load()
}
