/*
 * Serves several buttons on the product details screen from one listener class, where the actionId
 * fixed at construction picks the behaviour. The behaviours are hiding the bottom bar with or
 * without a slide, opening a web page, handing navigation to the host activity, reacting to
 * connectivity, opening the review screens and toggling the wishlist. Every branch reads the
 * fragment's binding, view model or fields, so the fragment must be attached when a click arrives.
 */
package home

import android.content.Intent
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppUtils
import app.fennetro.helpers.hide
import app.fennetro.helpers.showNoInternetScreen
import app.fennetro.helpers.showToast
import app.fennetro.posts.ProductViewModel
import com.appmysite.baselibrary.utils.AMSLanguageUtils

class ProductDetailsClickListener2(
    val fragment: ProductDetailsFragment,
    val actionId: Int
)  : android.view.View.OnClickListener{
    override fun onClick(clickedView: View?) {
            // actionId is fixed per instance, so one listener does the same thing for any view it
            // is set on, and any id not listed here opens the reviews list.
            when(actionId){
                0->{
                    val view = (fragment.getBinding() as FragmentProductDetailsBinding)
                        .bottomView.clMain
                    // The hide runs from onAnimationEnd, so the root disappears only after the
                    // slide has finished and the slide is not cut off.
                    val action: () -> Unit = {
                        (fragment.getBinding() as FragmentProductDetailsBinding)
                            .bottomView.root.hide()
                    }
                    // Slide the bottom bar down out of sight, then run the action
                    val anim = TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            action.invoke()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    // The slide takes half a second, and fillAfter holds clMain at its end offset
                    // (120 px down for a 120 px bar, for example) so it does not snap back before
                    // the root is hidden.
                    anim.duration = 500L
                    anim.fillAfter = true
                    view.startAnimation(anim)
                }
                // Unlike action 0, this hides the bar at once with no slide, right after
                // showNoInternetScreen is given the default data and product id.
                1->{
                    fragment.showNoInternetScreen(
                        fragment.defaultData,
                        fragment.productId
                    )
                    val view = (fragment.getBinding() as FragmentProductDetailsBinding)
                        .bottomView.root
                    view.hide()
                }
                2->{
                    // Opens the fixed URL in whatever app handles ACTION_VIEW, starting it from
                    // the fragment's context with no options bundle.
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data =
                        Uri.parse("https://www.appbuilder.example/")
                    ContextCompat.startActivity(
                        fragment.requireContext(),
                        i,
                        null
                    )
                }

                // The cast means the host must be a HomeActivity, or the click throws a
                // ClassCastException.
                3->{
                    (fragment.requireActivity() as HomeActivity).navigateFrom(
                        fragment
                    )
                }
                4-> {
                    // With a connection this calls showNoInternetScreen; without one it only
                    // toasts the no-internet text, using the string that
                    // downloadLanguageStaticModel hands back to its callback.
                    if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                        fragment.showNoInternetScreen(
                            fragment.defaultData,
                            fragment.productId
                        )
                    } else {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.app_details_no_internet)
                        ) { message: String ->
                            fragment.showToast(message)
                        }
                    }
                }
                5-> {
                    // The new review screen receives the product id as a string under product_id,
                    // so 15 is passed as "15".
                    fragment.addFragment(NewReviewFragment().apply { arguments = androidx.core.os.bundleOf("product_id" to fragment.productId.toString()) })
                }
                6-> {
                    // Toggling the wishlist needs a connection; without one, the same toast as
                    // action 4 is shown.
                    if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                        val mCurrentProduct = (fragment.viewModel as ProductViewModel).product
                        // Variations are wishlisted through their parent product
                        val draftId: String = if (mCurrentProduct.type != "simple") {
                            // A non-simple product uses its parent id when that id is present and
                            // non-zero, and otherwise its own id. A variation with id 88 and
                            // parent_id 42 sends "42", while one with parent_id 0 sends "88".
                            val parent_id = mCurrentProduct.parent_id
                            if (parent_id != null) {
                                if (parent_id.toLong() != 0L) {
                                    mCurrentProduct.parent_id.toString()
                                } else mCurrentProduct.id.toString()
                            } else mCurrentProduct.id.toString()
                        } else mCurrentProduct.id.toString()
                        // clickedView is force-unwrapped here, so this action must be given a real
                        // view; the long-press haptic fires before the request is sent.
                        clickedView!!.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        // The current isWishlisted state picks the flag: false is passed when the
                        // product is already wishlisted and true otherwise, and both callbacks
                        // react the same way on success.
                        if (fragment.isWishlisted) {
                            fragment.wishlistClicked(
                                draftId,
                                false
                            ) { result: Boolean ->
                                if (result) {
                                    fragment.showNoInternetScreen(
                                        fragment.defaultData,
                                        fragment.productId
                                    )
                                    // Set only when the request reports success, so a failed
                                    // toggle leaves this flag unchanged.
                                    fragment.mIsWishlistChanged = true
                                }
                            }
                        } else {
                            fragment.wishlistClicked(
                                draftId,
                                true
                            ) { result: Boolean ->
                                if (result) {
                                    fragment.showNoInternetScreen(
                                        fragment.defaultData,
                                        fragment.productId
                                    )
                                    fragment.mIsWishlistChanged = true
                                }
                            }
                        }
                    } else {
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            fragment.getString(R.string.app_details_no_internet)
                        ) { message: String ->
                            fragment.showToast(message)
                        }
                    }
                }
                else->fragment.addFragment(
                    ProductReviewsFragment()
                )
            }
    }
}
