// Stands in for the maker's library: a product list; a tap opens the product through the listener.
package com.appmysite.baselibrary.custompost

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AMSProductListAdapter(
    private val items: List<AMSPostListValue>,
    private val listener: AMSProductListener
) : RecyclerView.Adapter<AMSProductListAdapter.CustomViewHolder>() {

    inner class CustomViewHolder internal constructor(internal val row: AMSProductRow) : RecyclerView.ViewHolder(row) {
        internal fun open() = listener.openProductDetails(items[bindingAdapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomViewHolder(AMSProductRow(parent))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.row.bind(items[position])
        holder.row.setOnClickListener { onItemClick(holder, it) }
    }

    override fun getItemCount() = items.size

    companion object {
        fun onItemClick(holder: CustomViewHolder, view: View) = holder.open()
    }
}
