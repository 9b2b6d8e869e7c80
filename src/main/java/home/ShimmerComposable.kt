/*
 * Chooses its role by id. Ids 0, 1 and 2 render the product list details shimmer, using the
 * theme's listing image shape and image ratio as text. Any other id reads its two arguments as an
 * image index and an image list, and may open the product image screen.
 */
package home

import androidx.compose.runtime.Composable
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel
import com.appmysite.baselibrary.shimmerCompose.AMSShimmerCompose
import kotlin.jvm.internal.Lambda

// Shimmer placeholder for related products (ids 0-2) and the product gallery image handler (other ids)
class ShimmerComposable(val fragment: ProductDetailsFragment, val id: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    // Composable content, invoked with the composer and change flags passed to this lambda
    private val shimmer: @Composable () -> Unit = {
        AMSShimmerCompose.ProductListDetailsShimmer(false, fragment.defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString(), fragment.defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString())
    }

    /**
     * All three ids run the same shimmer and pass both arguments through unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?) { when(id) {
        0 -> (shimmer as (Any?, Any?) -> Unit)(p1, p2)
        1 -> (shimmer as (Any?, Any?) -> Unit)(p1, p2)
        2 -> (shimmer as (Any?, Any?) -> Unit)(p1, p2)
        else -> {
            // Here p1 must be a Number and p2 an ArrayList, or the casts throw ClassCastException.
            val index = (p1 as Number).toInt()
            val list = p2 as ArrayList<*>
            // A missing gallery setting opens the image screen, and a value of 1 opens it too. Any
            // other value, such as 0, does nothing.
            if (fragment.defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == null) {
                // The image model gets the index and list before the image fragment is added.
                fragment.imageViewModel.imageModel.value = ProductDetailsImageModel(index, list)
                fragment.addFragment(ProductImageFragment())
            } else if (fragment.defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery?.toInt() == 1) {
                fragment.imageViewModel.imageModel.value = ProductDetailsImageModel(index, list)
                fragment.addFragment(ProductImageFragment())
            }
        }
    }}
}
