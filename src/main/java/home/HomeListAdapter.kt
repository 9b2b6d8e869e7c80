/*
 * Adapts any list to a RecyclerView row, with no view types and no diffing. One layout id is used
 * for every item, and all binding is left to the binder lambda. The binder gets the position, the
 * item, the whole list and the inflated row view.
 */
package home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One dashboard row: each item is inflated from [layout] and handed to [binder] with its position and the list. */
class HomeListAdapter<T>(private val layout: Int, private var items: List<T>, private val binder: (Int, T, List<T>, View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The holder is an empty anonymous class, because the binder finds views in itemView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = binder(position, items[position], items, holder.itemView)

    /**
     * Replaces the whole list and rebinds every row. There is no item diffing, so changes are not
     * animated.
     */
    fun updateItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Has the same effect as updateItems.
     */
    fun submitList(list: List<T>) = updateItems(list)
}
