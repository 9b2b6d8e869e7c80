/*
 * Single-argument callback whose action is chosen by an integer kind, using two untyped values
 * cast inside each branch. The kinds cover filter values from Value objects, translated text
 * applied to checkout views, a cart item's language-model download, a product reload, a review
 * label, home data observation and the wishlist cart badge. A wrong kind for the values held fails
 * with ClassCastException only when the callback is invoked. Any kind not listed, such as 4 or 15,
 * falls to the wishlist branch.
 */
package handlers

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText

import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.databinding.FragmentWishListBinding
import app.fennetro.android.databinding.LayoutCustomFieldTextareaBinding
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.utils.AMSLanguageUtils

import home.CheckoutAdditionalFieldsFragment
import home.CheckoutFieldInputSetter
import home.ActivityProvider
import home.ProductDetailsFragment
import home.HomeFragment
import home.WishListFragment

import u.CartItemTextCallback
import u.CartItemViewHolder

/** CartAdapter names this class handlers.CapturingCallback. */
typealias CapturingCallback = UiActionLambda

/**
 * Single-argument callback whose behaviour is chosen by [kind];
 * [first] and [second] hold the values it works on.
 */
class UiActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Unit> {

    /**
     * Fixes kind 12, so invoke writes the text into the EditText and then passes it to the
     * function.
     */
    constructor(text: EditText, function: (String) -> Unit) : this(12, text, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // A mismatch between kind and the stored values is never checked up front; each cast runs
        // only inside its branch.
        when (kind) {
            1 -> {
                // Kinds 1 and 2 behave the same: id as a string and the name, with null becoming
                // "".
                val value = second as Value
                val name = value.name
                (first as (String, String) -> Any?).invoke(value.id.toString(), name ?: "")
            }
            2 -> {
                val value = second as Value
                val name = value.name
                (first as (String, String) -> Any?).invoke(value.id.toString(), name ?: "")
            }
            3 -> {
                // The arg is a Pair of a Boolean flag and a String; nothing happens when the flag
                // is false.
                val result = arg as Pair<*, *>
                if (result.first as Boolean) {
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(
                        (first as CartProductItem).name,
                        result.second as String,
                        CartItemTextCallback(second as CartItemViewHolder, 1)
                    )
                }
            }
            5 -> {
                (first as (Value) -> Any?).invoke(second as Value)
            }
            6 -> {
                // The count is passed as a string, so id 5, name "Red" and count 3 give ("5",
                // "Red", "3").
                val value = second as Value
                val name = value.name
                (first as (String, String, String) -> Any?).invoke(value.id.toString(), name ?: "", value.count.toString())
            }
            7 -> {
                (first as (Value) -> Any?).invoke(second as Value)
            }
            8 -> {
                val text = arg as String
                val checkBox = first as CheckBox
                checkBox.text = text
                // Setting the text comes first; the follow-up action is queued on the view's
                // message queue, so it runs after this call returns.
                checkBox.post(io.sentry.cache.PostedViewAction(7, second as CheckoutAdditionalFieldsFragment, checkBox))
            }
            9 -> {
                val text = arg as String
                val textView = first as AutoCompleteTextView
                // Here the translated text becomes the hint, not the text.
                textView.hint = text
                textView.post(io.sentry.cache.PostedViewAction(8, second as CheckoutAdditionalFieldsFragment, textView))
            }
            10 -> {
                val text = arg as String
                (first as EditText).setText(text)
                (second as CheckoutFieldInputSetter).invoke(text)
            }
            11 -> {
                val text = arg as String
                val binding = first as LayoutCustomFieldTextareaBinding
                binding.tvLabel.text = text
                binding.tvLabel.post(io.sentry.cache.PostedViewAction(9, second as CheckoutAdditionalFieldsFragment, binding))
            }
            12 -> {
                val text = arg as String
                (first as EditText).setText(text)
                (second as (String) -> Unit).invoke(text)
            }
            13 -> {
                val item = first as CartProductItem
                // Items without an originalProduct are skipped rather than reloaded.
                if (item.originalProduct != null) {
                    val originalProduct = item.originalProduct
                    (second as HomeFragment).reloadValue(originalProduct!!)
                }
            }
            14 -> {
                // Builds "label (count)", so "Reviews" with rating_count 12 shows "Reviews (12)".
                val translation = arg as String
                ((first as ProductDetailsFragment).getBinding() as FragmentProductDetailsBinding).tvCustomerReviews.text =
                    StringBuilder(translation).append(" (").append((second as Value).rating_count).append(')').toString()
            }
            16 -> {
                ActivityProvider.homeDataObserver(second as DefaultData, first as ActivityProvider)
            }
            else -> {
                // A null arg makes the !! below throw NullPointerException.
                val isUpdated = arg as Boolean?
                if (isUpdated!!) {
                    val items = first as ArrayList<*>
                    val fragment = second as WishListFragment
                    // An empty list still shows "0" but hides the badge with GONE; either way the
                    // activity refreshes its cart count.
                    if (items.size == 0) {
                        (fragment.getBinding() as FragmentWishListBinding).titleBarPosts
                            .setCartText(items.size.toString(), View.GONE)
                        (fragment.activity as HomeActivity).refreshCartCount()
                    } else {
                        (fragment.getBinding() as FragmentWishListBinding).titleBarPosts
                            .setCartText(items.size.toString(), View.VISIBLE)
                        (fragment.activity as HomeActivity).refreshCartCount()
                    }
                }
            }
        }
    }
}
