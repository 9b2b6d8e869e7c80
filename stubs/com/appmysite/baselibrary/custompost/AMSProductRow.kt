// Stands in for the maker's library: the row its product adapters show, an image over a title.
package com.appmysite.baselibrary.custompost

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load

internal class AMSProductRow(parent: ViewGroup) : LinearLayout(parent.context) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(16, 16, 16, 16)
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 320))
        addView(title)
    }

    fun bind(item: AMSPostListValue?) {
        title.text = item?.itemTitle
        image.load(item?.imageUrl)
    }
}
