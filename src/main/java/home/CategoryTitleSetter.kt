/*
 * Sets the given string as the title heading of the category page list view in the fragment's
 * binding; both phase values take the same path.
 */
package home

import app.fennetro.android.databinding.FragmentCategoryBinding

// BlogPostFragment
class CategoryTitleSetter(
    private val fragment: BlogPostFragment,
    private val phase: Int,
) : (String) -> Unit {
    override fun invoke(t: String) {
        // The cast assumes the fragment currently holds a FragmentCategoryBinding; any other
        // binding throws a ClassCastException.
        when (phase) {
            0 -> {
                (fragment.getBinding() as FragmentCategoryBinding).amsPageListView.setTitleHeading(t)
            }
            else -> {
                (fragment.getBinding() as FragmentCategoryBinding).amsPageListView.setTitleHeading(t)
            }
        }
    }
}
