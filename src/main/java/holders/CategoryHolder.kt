/*
 * View holders for blog category rows; the grid holder adds nothing to the list holder, so both
 * bind the same one-column layout through one binding.
 */
package holders

import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.LayoutItemBlogCategoriesColumns1Binding

/** A blog category row, in a list (CategoryHolder) or a grid (CategoryGridHolder). */
open class CategoryHolder(val binding: LayoutItemBlogCategoriesColumns1Binding) : RecyclerView.ViewHolder(binding.root)

class CategoryGridHolder(binding: LayoutItemBlogCategoriesColumns1Binding) : CategoryHolder(binding)
