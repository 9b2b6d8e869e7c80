/*
 * Callback for cart quantity controls on a home screen, with three modes chosen by which
 * constructor is used; all three take the same values in different orders. Mode 1 queries the
 * in-app product for the item and passes a mode 0 listener as its callback. Mode 0, when given
 * false, launches CartViewsUpdateTask on the main dispatcher to update the cart views. Mode 2
 * decrements the shown quantity when online, updating the cart, and at zero swaps the stepper back
 * to the add button.
 */
package home

import app.fennetro.android.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cart quantity callbacks of [HomeFragment]; the constructor used selects the action.
 */
class ReviewVoteClickListener : (Any?) -> Unit {
    /**
     * Always 0, 1 or 2, fixed by the constructor; invoke switches on it.
     */
    val kind: Int
    val fragment: HomeFragment
    val addButton: ImageView
    val quantityText: TextView
    val plusButton: ImageView
    val minusButton: ImageView
    val item: Value

    /**
     * Argument order addButton then quantityText selects mode 0, the product query result handler.
     */
    constructor(
        fragment: HomeFragment,
        addButton: ImageView,
        quantityText: TextView,
        plusButton: ImageView,
        minusButton: ImageView,
        item: Value
    ) {
        this.kind = 0
        this.fragment = fragment
        this.addButton = addButton
        this.quantityText = quantityText
        this.plusButton = plusButton
        this.minusButton = minusButton
        this.item = item
    }

    /**
     * Argument order quantityText, item, addButton selects mode 2, the decrement action.
     */
    constructor(
        fragment: HomeFragment,
        quantityText: TextView,
        item: Value,
        addButton: ImageView,
        plusButton: ImageView,
        minusButton: ImageView
    ) {
        this.kind = 2
        this.fragment = fragment
        this.quantityText = quantityText
        this.item = item
        this.addButton = addButton
        this.plusButton = plusButton
        this.minusButton = minusButton
    }

    /**
     * Argument order with item second selects mode 1, the product query trigger.
     */
    constructor(
        fragment: HomeFragment,
        item: Value,
        addButton: ImageView,
        quantityText: TextView,
        plusButton: ImageView,
        minusButton: ImageView
    ) {
        this.kind = 1
        this.fragment = fragment
        this.item = item
        this.addButton = addButton
        this.quantityText = quantityText
        this.plusButton = plusButton
        this.minusButton = minusButton
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only false triggers the view update and true does nothing; a null or non-Boolean
                // value makes the cast throw.
                if (!(value as Boolean)) {
                    // A fresh CoroutineScope on Dispatchers.Main runs the task, so the view
                    // changes happen on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = CartViewsUpdateTask(fragment, addButton, quantityText, plusButton, minusButton, item)
                    )
                }
            }

            1 -> {
                // The new listener is built with the mode 0 argument order, so the query result
                // comes back into case 0 with the same views and item.
                fragment.queryInAppProduct(
                    item.id.toString(),
                    ReviewVoteClickListener(fragment, addButton, quantityText, plusButton, minusButton, item)
                )
            }

            else -> {
                val context = fragment.requireContext()

                if (ShopHelper.hasConnectionOrOverride(context)) {
                    // The quantity is parsed from the on-screen text, which must be an integer or
                    // toInt throws. For example, text "3" gives 2, which updates both the cart and
                    // the text.
                    val newQuantity = quantityText.text.toString().toInt() - 1
                    if (newQuantity > 0) {
                        fragment.updateCartItem(item, newQuantity)
                        quantityText.text = newQuantity.toString()
                    } else if (newQuantity == 0) {
                        quantityText.visibility = View.GONE
                        addButton.visibility = View.VISIBLE
                        plusButton.visibility = View.GONE
                        minusButton.visibility = View.GONE
                        fragment.updateCartItem(item, newQuantity)
                    }
                } else {
                    // No connection message
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        fragment.getString(R.string.please_check_internet_and_try_again),
                        HomeMessageCallback(fragment, 5)
                    )
                }
            }
        }
    }
}
