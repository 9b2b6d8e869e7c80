// Stands in for the maker's library: a paged product list (related products, product lists); a tap hands the product to onClick, a tap on its heart to onHeart, on its cart button (shown when showCart) to onCart.
package com.appmysite.baselibrary.custompost

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class AMSRelatedProductsPagingAdapter(private val onClick: (AMSPostListValue) -> Unit = {}, private val onHeart: ((AMSPostListValue) -> Unit)? = null,
    private val onCart: ((AMSPostListValue) -> Unit)? = null) :
    PagingDataAdapter<AMSPostListValue, AMSRelatedProductsPagingAdapter.Holder>(SameItem) {

    var showCart = false

    class Holder internal constructor(internal val row: AMSProductRow) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(AMSProductRow(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.row.bind(getItem(position))
        holder.row.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let(onClick) }
        holder.row.heart.isVisible = onHeart != null
        holder.row.heart.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let { onHeart?.invoke(it) } }
        holder.row.cart.isVisible = showCart && onCart != null
        holder.row.cart.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let { onCart?.invoke(it) } }
    }

    private object SameItem : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(old: AMSPostListValue, new: AMSPostListValue) = old.itemId == new.itemId
        override fun areContentsTheSame(old: AMSPostListValue, new: AMSPostListValue) =
            old.itemTitle == new.itemTitle && old.imageUrl == new.imageUrl
    }
}
