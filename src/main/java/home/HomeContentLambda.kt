/*
 * Opens the posts of a blog category tapped on the home screen. It adds a PostFragment whose
 * arguments carry the category's id as a string and its name as the title.
 */
package home

import androidx.core.os.bundleOf
import app.database.schema.BaseFragment
import app.fennetro.android.network.models.asyncDashboard.Value

/** A blog category tapped on the home screen opens its posts. */
class HomeContentLambda(private val fragment: BaseFragment<*, *, *>) : (Value) -> Unit {
    override fun invoke(category: Value) {
        fragment.addFragment(PostFragment().apply {
            // The id is passed as text under "categoryId", so the receiving fragment has to read a
            // String, not a number.
            arguments = bundleOf("categoryId" to category.id.toString(), "postTitle" to category.name)
        })
    }
}
