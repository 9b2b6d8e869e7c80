// Stands in for the maker's library: the list of merged apps; a tap picks one.
package com.appmysite.baselibrary.mergeapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppsAdapter(
    private val apps: List<String>,
    private val onPick: (String) -> Unit
) : RecyclerView.Adapter<AMSMergeAppsAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        internal fun pick() = onPick(apps[bindingAdapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CustomViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.name.text = apps[position]
        holder.name.setOnClickListener { onItemClick(holder, it) }
    }

    override fun getItemCount() = apps.size

    companion object {
        fun onItemClick(holder: CustomViewHolder, view: View) = holder.pick()
    }
}
