/*
 * Handles clicks on the product details screen. For kind 0, a logged-in user's add-to-cart click
 * passes through up to three gates before calling addToCart: the variation selection check, the
 * external-link redirect and the stock limit. Other kinds start a billing purchase, or send the
 * user to log in or to fill in billing details. Each check reads the current product from the
 * fragment's ProductViewModel and, for stock, the cart lines from ApiData. On success the
 * fragment's quantity and its shown quantity text are reset to 1 before addToCart; a failed
 * selection or stock check shakes the add-to-cart button instead.
 */
package home

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import com.android.billingclient.api.ProductDetails
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import app.fennetro.posts.ProductViewModel
import app.fennetro.posts.SharedViewModel

/**
 * kind 0 is an add-to-cart click and expects product to be a Value. Any other kind is a purchase
 * click and expects product to be a ProductDetails. A mismatched type fails at the cast.
 */
class ProductDetailsClickListener(
    private val isLoggedIn: Boolean,
    private val fragment: ProductDetailsFragment2,
    private val product: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The cast runs before the login check, so a wrong product type throws even for a
                // logged-out user.
                val details = product as Value
                // When logged out, kind 0 ends here with no change and no message.
                if (isLoggedIn) {
                    val variationAttributes =
                        (fragment.viewModel as ProductViewModel).variationAttributes
                    // Selection is validated only when the fragment marks the product as having
                    // variations and the view model has attributes; if either is missing, the
                    // external-link and stock branches below apply instead.
                    if (fragment.hasVariations && !variationAttributes.isEmpty()) {
                        // The first value of the returned pair says whether the selection passes;
                        // the second holds the message used in the prompt when it does not.
                        val validateSelection =
                            (fragment.viewModel as ProductViewModel).validateSelection(
                                fragment.requireContext()
                            )
                        if (validateSelection.first) {
                            // Stock is enforced only when manage_stock really is a Boolean; null
                            // or any other type falls through to adding the product without a
                            // stock check.
                            if ((fragment.viewModel as ProductViewModel).product
                                    .manage_stock is Boolean
                            ) {
                                val manageStock = (fragment.viewModel as ProductViewModel).product
                                    .manage_stock
                                // true means stock is tracked, so the quantity already in the cart
                                // is compared with stock_quantity; false adds straight away.
                                if (manageStock as Boolean) {
                                    val cartProducts = ApiData.Companion.instance.getCartProducts(fragment.requireContext())
                                    val cartLines: MutableList<*>
                                    // Variable products are matched by variation id, simple ones by product id
                                    if (details.type != "simple") {
                                        val variationLines = ArrayList<Any?>()
                                        val iterator = cartProducts.iterator()
                                        while (iterator.hasNext()) {
                                            val line = iterator.next()
                                            // details.type, the Value given to the listener, picks
                                            // the match rule, not the view model's product type;
                                            // here the view model's product id is compared as a
                                            // string against variationId.
                                            if ((line as CartProductItem).variationId == (fragment.viewModel as ProductViewModel).product
                                                    .id.toString()
                                            ) {
                                                variationLines.add(line)
                                            }
                                        }
                                        cartLines = variationLines
                                    } else {
                                        val productLines = ArrayList<Any?>()
                                        val iterator = cartProducts.iterator()
                                        while (iterator.hasNext()) {
                                            val line = iterator.next()
                                            // For simple products the line id is compared directly
                                            // with the view model's product id, without string
                                            // conversion.
                                            if ((line as CartProductItem).id == (fragment.viewModel as ProductViewModel).product
                                                    .id
                                            ) {
                                                productLines.add(line)
                                            }
                                        }
                                        cartLines = productLines
                                    }
                                    // Only the first matching line's quantity counts, and with no
                                    // match the cart quantity is 0. Example: 2 in cart with
                                    // stock_quantity 3 allows the add, while 3 with 3 shakes the
                                    // button.
                                    var quantityInCart = 0
                                    if (!cartLines.isEmpty()) {
                                        quantityInCart =
                                            (cartLines.first() as CartProductItem).quantity.toInt()
                                    }
                                    // A null stock_quantity becomes 0, so a tracked product with
                                    // no stock figure can never be added.
                                    val stockQuantity = (fragment.viewModel as ProductViewModel).product.stock_quantity ?: 0
                                    if (quantityInCart < stockQuantity) {
                                        fragment.quantity = 1
                                        (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                                        // The stock-checked branches pass the view model's
                                        // product, while the untracked branches pass details.
                                        fragment.addToCart(
                                            (fragment.viewModel as ProductViewModel).product
                                        )
                                    } else {
                                        (fragment.binding as FragmentProductDetailsBinding).btnAddCart.startAnimation(
                                            AnimationUtils.loadAnimation(
                                                fragment.requireContext(),
                                                R.anim.shake_animation
                                            )
                                        )
                                    }
                                } else {
                                    fragment.quantity = 1
                                    (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                                    fragment.addToCart(details)
                                }
                            } else {
                                fragment.quantity = 1
                                (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                                fragment.addToCart(details)
                            }
                        } else {
                            (fragment.binding as FragmentProductDetailsBinding).btnAddCart.startAnimation(
                                AnimationUtils.loadAnimation(
                                    fragment.requireContext(),
                                    R.anim.shake_animation
                                )
                            )
                            // An empty message gives the generic select-options text; otherwise
                            // the message is appended to the prefix string.
                            val message = validateSelection.second
                            val prompt: String
                            if (message.length == 0) {
                                prompt = fragment.getString(R.string.please_select_options)
                            } else {
                                prompt =
                                    fragment.getString(R.string.please_select_prefix) + message
                            }
                            // The shake has already started before the prompt is handed to the
                            // language download with ProductDetailsCallback(fragment, 2).
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                prompt,
                                ProductDetailsCallback(fragment, 2)
                            )
                        }
                    } else if ((fragment.viewModel as ProductViewModel).product
                            .type == "external" && (fragment.viewModel as ProductViewModel).product
                            .external_url
                            .length > 0
                    ) {
                        // Reached only when no selection was validated. An external product with a
                        // non-empty external_url opens PostDetailFragment with that URL under the
                        // "url" key instead of adding to the cart.
                        val postDetailFragment = PostDetailFragment()
                        val bundle = Bundle()
                        bundle.putString(
                            "url",
                            (fragment.viewModel as ProductViewModel).product.external_url
                        )
                        // The arguments are set before addFragment so that the new fragment has
                        // the URL when it is shown.
                        postDetailFragment.setArguments(bundle)
                        fragment.addFragment(postDetailFragment)
                    } else if ((fragment.viewModel as ProductViewModel).product
                            .manage_stock is Boolean
                    ) {
                        // This repeats the stock logic of the variation branch for products with
                        // no selection to validate. A change to one copy needs the same change in
                        // the other.
                        val manageStock = (fragment.viewModel as ProductViewModel).product
                            .manage_stock
                        if (manageStock as Boolean) {
                            val cartProducts = ApiData.Companion.instance.getCartProducts(fragment.requireContext())
                            val cartLines: MutableList<*>
                            if (details.type != "simple") {
                                val variationLines = ArrayList<Any?>()
                                val iterator = cartProducts.iterator()
                                while (iterator.hasNext()) {
                                    val line = iterator.next()
                                    if ((line as CartProductItem).variationId == (fragment.viewModel as ProductViewModel).product
                                            .id.toString()
                                    ) {
                                        variationLines.add(line)
                                    }
                                }
                                cartLines = variationLines
                            } else {
                                val productLines = ArrayList<Any?>()
                                val iterator = cartProducts.iterator()
                                while (iterator.hasNext()) {
                                    val line = iterator.next()
                                    if ((line as CartProductItem).id == (fragment.viewModel as ProductViewModel).product
                                            .id
                                    ) {
                                        productLines.add(line)
                                    }
                                }
                                cartLines = productLines
                            }
                            var quantityInCart = 0
                            if (!cartLines.isEmpty()) {
                                quantityInCart =
                                    (cartLines.first() as CartProductItem).quantity.toInt()
                            }
                            val stockQuantity = (fragment.viewModel as ProductViewModel).product.stock_quantity ?: 0
                            // Example: 0 in cart and stock_quantity 0 still shakes, because 0 < 0
                            // is false.
                            if (quantityInCart < stockQuantity) {
                                fragment.quantity = 1
                                (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                                fragment.addToCart((fragment.viewModel as ProductViewModel).product)
                            } else {
                                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        fragment.requireContext(),
                                        R.anim.shake_animation
                                    )
                                )
                            }
                        } else {
                            fragment.quantity = 1
                            (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                            fragment.addToCart(details)
                        }
                    } else {
                        // Products whose manage_stock is not a Boolean are added with no stock
                        // check.
                        fragment.quantity = 1
                        (fragment.binding as FragmentProductDetailsBinding).tvProductQuantity.text = "1"
                        fragment.addToCart(details)
                    }
                }
            }
            else -> {
                // This cast also runs before the login check, so a product that is not a
                // ProductDetails throws even when logged out.
                val productDetails = product as ProductDetails
                if (!isLoggedIn) {
                    // The shared view model is cleared before the login screen is pushed.
                    fragment.sharedViewModel.clear()
                    fragment.addFragment(LoginFragment())
                } else {
                    val instance = ApiData.Companion.instance
                    val userProfileData = instance.getUserProfileData(fragment.requireContext())
                    // With no profile or no billing section the click does nothing; the billing
                    // form opens only when billing exists but lacks a postcode or phone.
                    if (userProfileData != null && userProfileData.billing != null) {
                        // A purchase needs a postcode and a phone number in the billing details
                        if (!userProfileData.billing.postcode.isNullOrEmpty() &&
                            !userProfileData.billing.phone.isNullOrEmpty()
                        ) {
                            val binding =
                                fragment.binding as FragmentProductDetailsBinding
                            // The progress bar is shown before startPurchase, and the return that
                            // follows skips the billing form below.
                            binding.progressBar.visibility = View.VISIBLE
                            fragment.startPurchase(
                                (fragment.viewModel as ProductViewModel).product.id.toString(),
                                productDetails
                            )
                            return
                        }
                        // Reached when billing exists but the postcode or the phone is null or
                        // empty.
                        fragment.addFragment(BillingDetailsFragment2())
                    }
                }
            }
        }
    }
}
