/*
 * Binds one product image into a list item view. The image's src URL is loaded into the
 * productImage ImageView with Coil, using the theme placeholder while loading and on failure. Only
 * item and view are read here.
 */
package home

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.fennetro.android.R
import app.fennetro.android.network.models.asyncDashboard.Image
import coil.Coil
import coil.request.ImageRequest
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

internal class ProductImageBinder(private val fragment: ViewModelOwnerFragment) : (Int, Image, List<Image>, View) -> Unit {
    override fun invoke(position: Int, item: Image, images: List<Image>, view: View) {
        // findViewById gives null when the view has no productImage child, and imageView.context
        // would then throw.
        val imageView = view.findViewById<ImageView>(R.id.productImage)
        val imgUrl = item.src

        val imageLoader = Coil.imageLoader(imageView.context)
        // The error drawable is resolved through fragment.resources, which throws if the fragment
        // is not attached. The listener receives this request's load callbacks.
        val request = ImageRequest.Builder(imageView.context)
            .data(imgUrl)
            .target(imageView)
            .listener(ImageRequestListener(imageView))
            .placeholder(AMSThemeColorUtils.placeHolderImage)
            .error(ResourcesCompat.getDrawable(fragment.resources, AMSThemeColorUtils.placeHolderImage, null))
            .build()

        // enqueue returns at once, and the image is set on the target when the load finishes.
        imageLoader.enqueue(request)
    }
}
