// Stands in for the maker's library: a paged product list (related products, product lists); a tap hands the product to onClick.
package com.appmysite.baselibrary.custompost

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class AMSRelatedProductsPagingAdapter(private val onClick: (AMSPostListValue) -> Unit = {}) :
    PagingDataAdapter<AMSPostListValue, AMSRelatedProductsPagingAdapter.Holder>(SameItem) {

    class Holder internal constructor(internal val row: AMSProductRow) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(AMSProductRow(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.row.bind(getItem(position))
        holder.row.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let(onClick) }
    }

    private object SameItem : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(old: AMSPostListValue, new: AMSPostListValue) = old.itemId == new.itemId
        override fun areContentsTheSame(old: AMSPostListValue, new: AMSPostListValue) =
            old.itemTitle == new.itemTitle && old.imageUrl == new.imageUrl
    }
}
