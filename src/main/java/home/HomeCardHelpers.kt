/*
 * Holds the small callbacks and coroutine bodies that the home product cards use for their cart,
 * wish-list and open actions, plus the placeholder cell of the loading grid. Each type is a
 * function object that keeps the HomeFragment, the views and the product it acts on, so a binder
 * can build one per card and hand it to a listener. Cart and wish-list changes go back through
 * HomeFragment, which stores the cart and calls the wish-list endpoints.
 */
package home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fennetro.android.R
import app.fennetro.android.network.models.asyncDashboard.Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// Helpers of the home product cards (ProductItemBinder, ProductCardBinder2, ReviewVoteClickListener).

typealias HomeMessageCallback = HomeActionsLambda
typealias LanguageTextSetter = HtmlTextSetter

/** The first tap on a card's cart icon: the product goes into the cart once and the quantity controls show. */
class CartViewsUpdateTask(
    private val fragment: HomeFragment,
    private val addButton: ImageView,
    private val quantityText: TextView,
    private val plusButton: ImageView,
    private val minusButton: ImageView,
    private val item: Value,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Writes the cart first, through updateCartItem with quantity 1, which also refreshes the cart
     * strip and badge. Only then does it swap the add icon for the quantity controls, starting the
     * counter at "1".
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateCartItem(item, 1)
        addButton.visibility = View.GONE
        quantityText.text = "1"
        quantityText.visibility = View.VISIBLE
        plusButton.visibility = View.VISIBLE
        minusButton.visibility = View.VISIBLE
    }
}

/** A tap on a card's cart area acts as a tap on its cart icon while that shows. */
suspend fun updateImageLayout(imageView: ImageView, layout: RelativeLayout) =
    withContext(Dispatchers.Main) { VisibilityClickHandler(imageView, layout, 0)(imageView) }

/**
 * A coroutine body that runs updateImageLayout for one card's image and cart layout.
 */
class ProductImageCoroutine(
    private val fragment: HomeFragment,
    private val product: Value,
    private val imageView: ImageView,
    private val layout: RelativeLayout,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This runs on the main dispatcher through updateImageLayout, because it touches views.
     */
    override suspend fun invoke(scope: CoroutineScope) = updateImageLayout(imageView, layout)
}

/** The wish-list heart of a product row card. */
class ProductCardClickHandler(private val fragment: HomeFragment, private val product: Value, private val icon: ImageView) : (View) -> Unit {
    /**
     * Each tap builds a new WishListToggleClick for this product and icon and runs it on the
     * tapped view.
     */
    override fun invoke(view: View) = WishListToggleClick(fragment, product, icon)(view)
}

/** Opens the product of a product row card. */
class ProductClickListener2(private val fragment: HomeFragment, private val product: Value, private val kind: Int) : (View) -> Unit {
    /**
     * Every tap opens the product through HomeFragment.reloadValue, which picks either the details
     * screen or the web page.
     */
    override fun invoke(view: View) = fragment.reloadValue(product)
}

/** After a wish-list change on a row card: even kinds show the empty heart, odd kinds the full one. */
class WishlistIconCallback(private val icon: ImageView, private val fragment: HomeFragment, private val kind: Int) : (Boolean) -> Unit {
    /**
     * When done is false, the icon stays as it was. When it is true, parity picks the image: kind
     * 2 gives ic_fav_empty and kind 3 gives ic_fav_fill.
     */
    override fun invoke(done: Boolean) {
        if (done) icon.setImageResource(if (kind % 2 == 0) R.drawable.ic_fav_empty else R.drawable.ic_fav_fill)
    }
}

/** One placeholder product cell of the loading grid. */
fun GridItemContent(color: Long): @Composable LazyGridItemScope.(Int) -> Unit = {
    Box(Modifier.padding(8.dp).fillMaxWidth().height(220.dp).background(Color(color)))
}
