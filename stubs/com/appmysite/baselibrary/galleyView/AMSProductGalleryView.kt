// Stands in for the maker's library: a row of product images; a tap hands the image to the listener.
package com.appmysite.baselibrary.galleyView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import coil.load

class AMSProductGalleryView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var onPick: (AMSProductGalleryValue) -> Unit = {}

    fun setImages(images: List<AMSProductGalleryValue>, onPick: (AMSProductGalleryValue) -> Unit) {
        this.onPick = onPick
        removeAllViews()
        for (image in images) {
            addView(ImageView(context).apply {
                load(image.imageUrl)
                setOnClickListener { onItemClick(image, it) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        fun onItemClick(image: AMSProductGalleryValue, view: View) = (view.parent as AMSProductGalleryView).onPick(image)
    }
}
