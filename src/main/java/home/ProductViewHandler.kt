/*
 * Serves as a click handler for a home screen product item, in a mode chosen by the constructor
 * used. The ImageView form launches ProductImageCoroutine on the IO dispatcher in the fragment's
 * lifecycle scope. The TextView form raises the cart quantity shown in that view by one. That path
 * needs a network connection, reads the current count from the TextView's text, and checks it
 * against the product's stock before calling updateCartItem and updating the text.
 */
package home

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.fennetro.android.R
import app.fennetro.android.network.models.asyncDashboard.Value
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fennetro.helpers.ShopHelper

class ProductViewHandler private constructor(
    private val kind: Int,
    private val fragment: HomeFragment,
    private val view: View,
    private val product: Value,
    private val layout: RelativeLayout,
) : (View) -> Unit {
    /**
     * Building with a TextView selects kind 1, the quantity increment.
     */
    constructor(
        fragment: HomeFragment,
        view: TextView,
        product: Value,
        layout: RelativeLayout,
    ) : this(1, fragment, view, product, layout)

    /**
     * Building with an ImageView selects kind 0, the image coroutine.
     */
    constructor(
        fragment: HomeFragment,
        product: Value,
        view: ImageView,
        layout: RelativeLayout,
    ) : this(0, fragment, view, product, layout)

    override fun invoke(clickedView: View) {
        when (kind) {
            0 -> {
                // The coroutine runs on Dispatchers.IO and is cancelled together with the
                // fragment's lifecycle scope.
                fragment.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ProductImageCoroutine(fragment, product, view as ImageView, layout, null)
                )
            }
            else -> {
                // When offline, a translated please-check-internet message goes through
                // HomeActionsLambda and the quantity stays unchanged.
                if (!ShopHelper.isNetworkAvailable(fragment.requireContext())) {
                    val text = fragment.getString(R.string.please_check_internet_and_try_again)
                    AMSLanguageUtils.downloadLanguageStaticModel(text, HomeActionsLambda(fragment, 4))
                } else {
                    val quantityView = view as TextView
                    // The text must parse as an integer or toInt throws. Example: "2" becomes 3.
                    val quantity = quantityView.text.toString().toInt() + 1
                    // stock_quantity must be non-null, since the !! below throws otherwise.
                    // Example: shown 3 and stock 3 give 4 > 3, so the layout shakes.
                    val stockQuantity = product.stock_quantity
                    // Shakes the layout when the requested quantity exceeds the stock
                    if (quantity > stockQuantity!!.toInt()) {
                        val loadAnimation =
                            AnimationUtils.loadAnimation(fragment.context, R.anim.shake_animation)
                        layout.startAnimation(loadAnimation)
                    } else {
                        // The cart is updated first, and the shown count changes only after
                        // updateCartItem returns.
                        fragment.updateCartItem(product, quantity)
                        quantityView.text = quantity.toString()
                    }
                }
            }
        }
    }
}
