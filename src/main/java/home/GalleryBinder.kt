/*
 * Builds a product gallery from an image model. It swaps in the model's image list, binds a
 * full-size pager and a horizontal thumbnail strip, and links the pager to a tab indicator. Both
 * adapters receive fragment.images itself, so they show the same list. Swiping is enabled only
 * when there is more than one image. Work that needs the model or the computed thumbnail width is
 * posted to the views, so it runs after this method returns.
 */
package home

import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentGalleryBinding
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel
import com.google.android.material.tabs.TabLayoutMediator
import app.database.schema.CartProductsAdapter

internal class GalleryBinder(
    private val fragment: ViewModelOwnerFragment,
) : Function1<Any?, Unit> {
     override fun invoke(model: Any?) {
        model as ProductDetailsImageModel
        var allImages = model.imagesList
        val selectedImage = model.selectedImage
        // The old list is cleared before being replaced, so any adapter still holding it sees an
        // empty list; the same list delivered again is kept.
        if (fragment.images !== allImages) fragment.images.clear()
        fragment.images = allImages
        (fragment.binding as FragmentGalleryBinding).viewPager.isUserInputEnabled =
            fragment.images.size > 1
        val adapter2 =
            CartProductsAdapter(R.layout.raw_image_show_for_product, fragment.images, false, ProductImageBinder(fragment))
        (fragment.binding as FragmentGalleryBinding).viewPager.adapter = adapter2
        // The pager post below queues its action on the view's thread, so it runs after the
        // adapter above is in place.
        val callback = GalleryPageChangeCallback(fragment)
        (fragment.binding as FragmentGalleryBinding).viewPager.registerOnPageChangeCallback(callback)
        (fragment.binding as FragmentGalleryBinding).viewPager.post(io.sentry.cache.PostedViewAction(10, fragment, model))
        val tabLayout = (fragment.binding as FragmentGalleryBinding).tabLayout
        val viewPager = (fragment.binding as FragmentGalleryBinding).viewPager
        val callback2 = com.google.android.datatransport.runtime.AppCallbacks(20)
        val mediator =
            TabLayoutMediator(tabLayout, viewPager, callback2)
        // attach builds tabs from the pager's adapter, so it has to run after the adapter is set
        // above.
        mediator.attach()
        val recyclerView = (fragment.binding as FragmentGalleryBinding).rvAllProductImages
        val layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val adapter = CartProductsAdapter(
            R.layout.raw_product_all_images, fragment.images, false,
            ThumbnailImageBinder(fragment)
        )
        // Kept on the fragment as well as on the RecyclerView, so the fragment holds the current
        // thumbnail adapter.
        fragment.thumbnailAdapter = adapter
        recyclerView.adapter = fragment.thumbnailAdapter
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val context = recyclerView.context
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // fragment.thumbnailSpacing is in dp; applyDimension converts it to pixels for this
        // display, and toInt truncates the result.
        val spacingPX =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fragment.thumbnailSpacing,
                displayMetrics
            ).toInt()
        val screenWidth =
            recyclerView.context.resources.displayMetrics.widthPixels
        // This is integer division: with a 1080 px screen, spanCount 4 and 20 px spacing, the
        // width is 270 - 5 = 265 px.
        val itemWidth = screenWidth / fragment.spanCount - spacingPX / fragment.spanCount
        // The manager, the model and the width go to a runnable posted to the list, which runs
        // after this call.
        val runnable =
            androidx.profileinstaller.ThumbnailScrollRunnable(manager, model, itemWidth)
        recyclerView.post(runnable)
        return
    }
}
