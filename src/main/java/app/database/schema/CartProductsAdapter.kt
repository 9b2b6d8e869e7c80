/*
 * Generic RecyclerView adapter for one row layout; holders only wrap the view, and bind fills it.
 */
package app.database.schema

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of [items], each row inflated from [layout] and filled by [bind] (position, item, all items, row). */
class CartProductsAdapter<T>(
    private val layout: Int,
    private val items: List<*>,
    private val horizontal: Boolean,
    private val bind: (Int, T, List<T>, View) -> Unit
) : RecyclerView.Adapter<CartProductsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent still supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    /**
     * items is List<*>, so these casts are unchecked; a wrong element type fails later, where bind
     * uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) =
        bind(position, items[position] as T, items as List<T>, holder.itemView)

    override fun getItemCount() = items.size
}
