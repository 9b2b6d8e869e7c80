/*
 * Shows a product's images full screen, fed by a model the product page places in an
 * activity-scoped ImageViewModel. The fragment observes that model twice on its view lifecycle.
 * One observer is GalleryBinder. The other passes UiResultHandler whether the product has more
 * than one image. The classes below connect the pager and the thumbnail strip: a thumbnail tap
 * moves the pager, a page change scrolls the strip, and a successful image load switches its view
 * to FIT_CENTER.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentGalleryBinding
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel
import app.fennetro.android.repository.ProductDetailsRepository
import app.fennetro.posts.ProductViewModel
import coil.request.ImageRequest
import coil.request.SuccessResult
import listeners.ClickDispatcher
import sync.UiResultHandler

typealias ViewModelOwnerFragment = ProductImageFragment
/**
 * Receives a position and a list.
 */
typealias ClickHandler = (Int, List<*>) -> Unit

/** The product images the gallery opens on, shared by the product page and the gallery. */
class ImageViewModel : ViewModel() {
    /**
     * Held in an activity-scoped model, so the value the product page sets is still there when
     * this fragment starts observing.
     */
    val imageModel = MutableLiveData<ProductDetailsImageModel>()
    val isReady = MutableLiveData<Boolean>()
}

/** The full-screen gallery: a pager of the product's images with tabs and thumbnails. */
class ProductImageFragment : BaseFragment<ProductViewModel, FragmentGalleryBinding, ProductDetailsRepository>() {
    val imageViewModel: ImageViewModel by activityViewModels()
    var images: ArrayList<*> = ArrayList<Any>()
    var thumbnailAdapter: RecyclerView.Adapter<*>? = null
    val thumbnailSpacing = 8f
    val spanCount = 4

    override fun getViewModelClass() = ProductViewModel::class.java
    override fun getRepository() = ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentGalleryBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener(ClickDispatcher(this, 13))
        // Both observers are tied to viewLifecycleOwner. They stop when the view is destroyed, and
        // on a new view they receive the current image model again.
        imageViewModel.imageModel.observe(viewLifecycleOwner, GalleryBinder(this))
        // True only with two or more images, so a product with one image, or none, passes false.
        imageViewModel.imageModel.observe(viewLifecycleOwner) { UiResultHandler(this, 20)(it.imagesList.size > 1) }
    }
}

/** A thumbnail; a tap shows its image in the pager. */
fun ThumbnailImageBinder(fragment: ViewModelOwnerFragment) = ImageItemBinder { position, _ -> fragment.binding.viewPager.setCurrentItem(position, true) }

/** Keeps the thumbnail of the page shown in view. */
class GalleryPageChangeCallback(private val fragment: ViewModelOwnerFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * Scrolls the thumbnail list to the same index as the page, so thumbnails and pages must be in
     * the same order.
     */
    override fun onPageSelected(position: Int) = fragment.binding.rvAllProductImages.scrollToPosition(position)
}

/** A loaded image fills its view. */
class ImageRequestListener(private val view: ImageView) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Runs only on success; after a failed load the view keeps its previous scale type.
        view.scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
