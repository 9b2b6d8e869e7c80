// Stands in for the maker's library: the row its product adapters show, an image over a title, a wishlist heart and a cart button where the list has them.
package com.appmysite.baselibrary.custompost

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load
import com.appmysite.baselibrary.R

internal class AMSProductRow(parent: ViewGroup) : LinearLayout(parent.context) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(context)
    val heart = TextView(context).apply { text = "♥"; contentDescription = context.getString(R.string.ams_views_wishlist); isVisible = false }
    val cart = TextView(context).apply { text = "\uD83D\uDED2 +"; contentDescription = "Add to cart"; isVisible = false }

    init {
        orientation = VERTICAL
        setPadding(16, 16, 16, 16)
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 320))
        addView(title)
        addView(heart)
        addView(cart)
    }

    fun bind(item: AMSPostListValue?) {
        title.text = item?.itemTitle
        image.load(item?.imageUrl)
    }
}
