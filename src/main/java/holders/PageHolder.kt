/*
 * Binds one page of the home pages row: its rendered title becomes the label, a language model is
 * requested for that title, and a tap hands the page back.
 */
package holders

import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.LayoutItemPageBinding
import app.fennetro.android.network.models.asyncDashboard.Value
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import sync.UiResultHandler

/** One page of the home pages row; a tap hands the page to [onSelected]. */
class PageHolder(val binding: LayoutItemPageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindPages(page: Value, onSelected: (Value) -> Unit) {
        binding.tvPageName.text = page.title.rendered
        AMSLanguageUtils.downloadLanguageModel(page.title.rendered, UiResultHandler(this, 13))
        // Each bind sets a new listener that captures this page, so a recycled holder never
        // reports the page it showed before.
        binding.root.setOnClickListener { onSelected(page) }
    }
}
