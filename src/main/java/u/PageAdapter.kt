/*
 * Shows a list of page entries (Value). Each row is inflated through LayoutItemPageBinding into a
 * PageViewHolder, and binding is delegated to PageViewHolder.bindPages with the single
 * HomeActionsLambda shared by every row. The list is kept as passed in, and the row count is its
 * size.
 */
package u

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.LayoutItemPageBinding
import app.fennetro.android.network.models.asyncDashboard.Value
import home.HomeActionsLambda

class PageAdapter(private val pagesList: List<Value>, private val pageSelectedListener: HomeActionsLambda) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return pagesList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Safe to cast because onCreateViewHolder only creates PageViewHolder.
        val pageViewHolder = holder as PageViewHolder
        val pageModel = pagesList[position]

        pageViewHolder.bindPages(pageModel, pageSelectedListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = LayoutItemPageBinding.inflate( LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding)

    }


}
