/*
 * Sets the compose view's minimum height to the cart layout's height for type 0, or to the
 * recently-added-products layout's height for any other type.
 */
package home

import com.appmysite.baselibrary.composeview.AmsComposeView

class MinHeightRunnable(
    val view: AmsComposeView,
    val host: HomeFragment,
    val type: Int
) : Runnable {
   override fun run() {
      when (type) {
         0 -> {
            // height stays 0 until the layout has been measured.
            val childHeight: Int = host.mCartLayoutParent.height
            view.setMinimumHeight(childHeight)
         }
         else -> {
            val childHeight: Int = host.mRecentlyAddedProductLayoutParent.height
            view.setMinimumHeight(childHeight)
         }
      }
   }
}
