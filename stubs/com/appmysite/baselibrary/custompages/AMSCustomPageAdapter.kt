// Stands in for the maker's library: the blocks of a post page, kept in the order of their slots.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue.CustomPagesType
import java.util.TreeMap

class AMSCustomPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val slots = TreeMap<Int, AMSCustomPagesValue>()
    private var items = emptyList<AMSCustomPagesValue>()

    fun addCustomView(index: Int, value: AMSCustomPagesValue) {
        slots[index] = value
        items = slots.values.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (CustomPagesType.entries[viewType]) {
            CustomPagesType.IMAGE -> RatioImageView(context)
            CustomPagesType.WEBVIEW -> WebView(context)
            CustomPagesType.POST_HEADING -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                repeat(3) { addView(TextView(context)) }
                (getChildAt(0) as TextView).apply { textSize = 22f; setTypeface(typeface, Typeface.BOLD) }
            }
            CustomPagesType.TAG_LIST -> TextView(context)
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setPadding(32, 16, 32, 16)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = items[position]
        when (val view = holder.itemView) {
            is RatioImageView -> {
                view.ratio = value.aspectRatio.split(":").let { (it.getOrNull(1)?.toFloatOrNull() ?: 1f) / (it[0].toFloatOrNull() ?: 1f) }
                view.scaleType = if (value.isCenterCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                view.load(value.imageLink) { if (value.imageShape == "soft_corner") transformations(RoundedCornersTransformation(24f)) }
            }
            is WebView -> view.loadDataWithBaseURL(null, value.textValue, "text/html", "utf-8", null)
            is LinearLayout -> {
                (view.getChildAt(0) as TextView).text = value.textValue
                val meta = listOfNotNull(value.createdDate, value.author, if (value.isFeatured) view.context.getString(R.string.ams_screens_featured) else null)
                view.getChildAt(1).show(meta.joinToString("  ·  "))
                view.getChildAt(2).show(value.categoryList.orEmpty().joinToString(", ") { it.itemName.orEmpty() })
            }
            is TextView -> view.text = value.tagsList.orEmpty().joinToString("   ") { "#" + it.itemName.orEmpty() }
        }
    }

    private fun View.show(text: String) {
        (this as TextView).text = text
        visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** An image as tall as its width times [ratio]. */
    private class RatioImageView(context: Context) : ImageView(context) {
        var ratio = 0.5f

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width * ratio).toInt())
        }
    }
}
