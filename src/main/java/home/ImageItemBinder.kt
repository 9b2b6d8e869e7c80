/*
 * Binds one thumbnail item in an image list. It finds the thumbnail view, queues a Coil load of
 * the image's thumbnail URL with the theme placeholder, and sets a click listener. That listener
 * hands the click handler the item's position and the whole source list.
 */
package home

import android.view.View
import android.widget.ImageView
import app.fennetro.android.R
import app.fennetro.android.network.models.asyncDashboard.Image
import coil.Coil
import coil.request.ImageRequest
import com.appmysite.baselibrary.custompages.ImageClickListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class ImageItemBinder(
    val clickHandler: ClickHandler
) : Function4<Int, Image, List<*>, View, Unit> {
    override fun invoke(
        position: Int,
        image: Image,
        sourceList: List<*>,
        view: View
    ): Unit {
        // The !! throws NullPointerException if the item layout has no image_thumbnail view.
        val imageView = view.findViewById<ImageView>(R.id.image_thumbnail)!!
        val imageUrl = image.thumbnail
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
        request.placeholder(AMSThemeColorUtils.placeHolderImage)
        // enqueue returns at once, and the placeholder shows until the loaded image is set on the
        // target view.
        loader.enqueue(request.build())
        imageView.setOnClickListener(
            ImageClickListener(
                clickHandler,
                position,
                sourceList
            )
        )
        return Unit
    }
}
