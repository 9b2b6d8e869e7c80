// Stands in for the maker's library: a tap on one image of a list, handed on with its position and the whole list.
package com.appmysite.baselibrary.custompages

import android.view.View

class ImageClickListener(
    private val handler: (Int, List<*>) -> Unit,
    private val position: Int,
    private val images: List<*>
) : View.OnClickListener {
    override fun onClick(view: View) = handler(position, images)
}
