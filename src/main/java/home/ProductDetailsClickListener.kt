package home

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.cart.CartProductItem
import com.android.billingclient.api.ProductDetails as i
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import app.fennetro.posts.ProductViewModel
import app.fennetro.posts.SharedViewModel

/**
 * kind 0 is an add-to-cart click and expects product to be a Value. Any other kind is a purchase
 * click and expects product to be an i. A mismatched type fails at the cast.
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
                val details = product as Value
                // With kind 0 and no login, the click does nothing.
                if (isLoggedIn) {
                    val variationAttributes =
                        (fragment.viewModel as ProductViewModel).variationAttributes
                    // The selection is checked only when the product has variations and the view
                    // model holds variation attributes. Otherwise the external, stock and plain
                    // branches below apply.
                    if (fragment.hasVariations && !variationAttributes.isEmpty()) {
                        val validateSelection =
                            (fragment.viewModel as ProductViewModel).validateSelection(
                                fragment.requireContext()
                            )
                        // A complete selection still goes through the stock check. An incomplete
                        // one shakes the button and shows a message instead.
                        if (validateSelection.first) {
                            if ((fragment.viewModel as ProductViewModel).product
                                    .manage_stock is Boolean
                            ) {
                                val manage_stock2 = (fragment.viewModel as ProductViewModel).product
                                    .manage_stock
                                // A stock limit applies only when manage_stock is the Boolean
                                // true. A false or non-Boolean value adds to the cart without
                                // checking stock.
                                if (manage_stock2 as Boolean) {
                                    val instance3 = ApiData.Companion.instance
                                    val context2 = fragment.requireContext()
                                    val cartProducts2 = instance3.getCartProducts(context2)
                                    // These are the cart lines that belong to the selected
                                    // product. Only the first match's quantity is counted.
                                    val arrayList4: MutableList<*>
                                    // Variable products are matched by variation id, simple ones by product id
                                    if (details.type != "simple") {
                                        val arrayList5 = ArrayList<Any?>()
                                        val iterator4 = cartProducts2.iterator()
                                        while (iterator4.hasNext()) {
                                            val obj4 = iterator4.next()
                                            // variationId is compared as text, so the numeric
                                            // product id is converted with toString first.
                                            if ((obj4 as CartProductItem).variationId == (fragment.viewModel as ProductViewModel).product
                                                    .id.toString()
                                            ) {
                                                arrayList5.add(obj4)
                                            }
                                        }
                                        arrayList4 = arrayList5
                                    } else {
                                        val arrayList6 = ArrayList<Any?>()
                                        val iterator5 = cartProducts2.iterator()
                                        while (iterator5.hasNext()) {
                                            val obj5 = iterator5.next()
                                            if ((obj5 as CartProductItem).id == (fragment.viewModel as ProductViewModel).product
                                                    .id
                                            ) {
                                                arrayList6.add(obj5)
                                            }
                                        }
                                        arrayList4 = arrayList6
                                    }
                                    // With no matching cart line, the quantity already in the cart
                                    // counts as 0.
                                    var cartProductQuantity2 = 0
                                    if (!arrayList4.isEmpty()) {
                                        cartProductQuantity2 =
                                            (arrayList4.first() as CartProductItem).quantity.toInt()
                                    }
                                    val stockQuantity2 =
                                        (fragment.viewModel as ProductViewModel).product
                                            .stock_quantity
                                    // A null stock_quantity counts as 0, so nothing can be added
                                    // while stock is managed.
                                    val intValue2 = stockQuantity2 ?: 0
                                    // Adding is allowed only while the cart holds fewer than the
                                    // stock. For example, 3 in the cart with stock 5 adds, and 5
                                    // with stock 5 shakes.
                                    if (cartProductQuantity2 < intValue2) {
                                        // The quantity resets to 1 and the label is set to match
                                        // before addToCart runs, so the add uses a quantity of 1.
                                        fragment.quantity = 1
                                        val fragmentProductDetailsBinding5 =
                                            fragment.binding as FragmentProductDetailsBinding
                                        fragmentProductDetailsBinding5.tvProductQuantity.text = "1"
                                        // This branch adds the view model's product. The branches
                                        // without a stock limit add the clicked Value instead.
                                        fragment.addToCart(
                                            (fragment.viewModel as ProductViewModel).product
                                        )
                                    } else {
                                        val fragmentProductDetailsBinding6 =
                                            fragment.binding as FragmentProductDetailsBinding
                                        fragmentProductDetailsBinding6.btnAddCart.startAnimation(
                                            AnimationUtils.loadAnimation(
                                                fragment.requireContext(),
                                                R.anim.shake_animation
                                            )
                                        )
                                    }
                                } else {
                                    fragment.quantity = 1
                                    val fragmentProductDetailsBinding7 =
                                        fragment.binding as FragmentProductDetailsBinding
                                    fragmentProductDetailsBinding7.tvProductQuantity.text = "1"
                                    fragment.addToCart(details)
                                }
                            } else {
                                fragment.quantity = 1
                                val fragmentProductDetailsBinding8 =
                                    fragment.binding as FragmentProductDetailsBinding
                                fragmentProductDetailsBinding8.tvProductQuantity.text = "1"
                                fragment.addToCart(details)
                            }
                        } else {
                            val loadAnimation2 = AnimationUtils.loadAnimation(
                                fragment.requireContext(),
                                R.anim.shake_animation
                            )
                            val fragmentProductDetailsBinding9 =
                                fragment.binding as FragmentProductDetailsBinding
                            fragmentProductDetailsBinding9.btnAddCart.startAnimation(loadAnimation2)
                            val message = validateSelection.second
                            val str: String
                            // An empty message from validateSelection falls back to the generic
                            // prompt. Otherwise the message is appended to the prefix string.
                            if (message.length == 0) {
                                str = fragment.getString(R.string.please_select_options)
                            } else {
                                str =
                                    fragment.getString(R.string.please_select_prefix) + message
                            }
                            val text = str
                            // The text is translated before it is shown. The callback with index 2
                            // receives the translated result.
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                text,
                                ProductDetailsCallback(fragment, 2)
                            )
                        }
                    } else if ((fragment.viewModel as ProductViewModel).product
                            .type == "external" && (fragment.viewModel as ProductViewModel).product
                            .external_url
                            .length > 0
                    ) {
                        // External products with a non-empty URL open that URL in a
                        // PostDetailFragment and are never added to the cart.
                        val postDetailFragment = PostDetailFragment()
                        val bundle = Bundle()
                        bundle.putString(
                            "url",
                            (fragment.viewModel as ProductViewModel).product.external_url
                        )
                        postDetailFragment.setArguments(bundle)
                        fragment.addFragment(postDetailFragment)
                    } else if ((fragment.viewModel as ProductViewModel).product
                            .manage_stock is Boolean
                    ) {
                        // This is the same stock rule as above, used for products without
                        // variations or without variation attributes.
                        val manage_stock3 = (fragment.viewModel as ProductViewModel).product
                            .manage_stock
                        if (manage_stock3 as Boolean) {
                            val instance4 = ApiData.Companion.instance
                            val context3 = fragment.requireContext()
                            val cartProducts3 = instance4.getCartProducts(context3)
                            val arrayList7: MutableList<*>
                            if (details.type != "simple") {
                                val arrayList8 = ArrayList<Any?>()
                                val iterator6 = cartProducts3.iterator()
                                while (iterator6.hasNext()) {
                                    val obj6 = iterator6.next()
                                    if ((obj6 as CartProductItem).variationId == (fragment.viewModel as ProductViewModel).product
                                            .id.toString()
                                    ) {
                                        arrayList8.add(obj6)
                                    }
                                }
                                arrayList7 = arrayList8
                            } else {
                                val arrayList9 = ArrayList<Any?>()
                                val iterator7 = cartProducts3.iterator()
                                while (iterator7.hasNext()) {
                                    val obj7 = iterator7.next()
                                    if ((obj7 as CartProductItem).id == (fragment.viewModel as ProductViewModel).product
                                            .id
                                    ) {
                                        arrayList9.add(obj7)
                                    }
                                }
                                arrayList7 = arrayList9
                            }
                            // With no matching cart line, the count is 0, and a null
                            // stock_quantity below also counts as 0.
                            var cartProductQuantity3 = 0
                            if (!arrayList7.isEmpty()) {
                                cartProductQuantity3 =
                                    (arrayList7.first() as CartProductItem).quantity.toInt()
                            }
                            val stockQuantity3 = (fragment.viewModel as ProductViewModel).product
                                .stock_quantity
                            val intValue3 = stockQuantity3 ?: 0
                            // The cart count must stay below the stock. Equal or higher values
                            // shake the add button.
                            if (cartProductQuantity3 < intValue3) {
                                fragment.quantity = 1
                                val fragmentProductDetailsBinding10 =
                                    fragment.binding as FragmentProductDetailsBinding
                                fragmentProductDetailsBinding10.tvProductQuantity.text = "1"
                                fragment.addToCart((fragment.viewModel as ProductViewModel).product)
                            } else {
                                val fragmentProductDetailsBinding11 =
                                    fragment.binding as FragmentProductDetailsBinding
                                fragmentProductDetailsBinding11.btnAddCart.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        fragment.requireContext(),
                                        R.anim.shake_animation
                                    )
                                )
                            }
                        } else {
                            fragment.quantity = 1
                            val fragmentProductDetailsBinding12 =
                                fragment.binding as FragmentProductDetailsBinding
                            fragmentProductDetailsBinding12.tvProductQuantity.text = "1"
                            fragment.addToCart(details)
                        }
                    } else {
                        // When manage_stock is not a Boolean, the product is added with no stock
                        // check.
                        fragment.quantity = 1
                        val fragmentProductDetailsBinding13 =
                            fragment.binding as FragmentProductDetailsBinding
                        fragmentProductDetailsBinding13.tvProductQuantity.text = "1"
                        fragment.addToCart(details)
                    }
                }
            }
            else -> {
                val productDetails = product as i
                // A logged-out user has the shared view model cleared and is sent to login. No
                // purchase starts.
                if (!isLoggedIn) {
                    fragment.sharedViewModel.clear()
                    fragment.addFragment(LoginFragment())
                } else {
                    val instance = ApiData.Companion.instance
                    val userProfileData = instance.getUserProfileData(fragment.requireContext())
                    // Without profile or billing data, the click does nothing.
                    if (userProfileData != null && userProfileData.billing != null) {
                        // A purchase needs a postcode and a phone number in the billing details
                        if (!userProfileData.billing.postcode.isNullOrEmpty() &&
                            !userProfileData.billing.phone.isNullOrEmpty()
                        ) {
                            val binding =
                                fragment.binding as FragmentProductDetailsBinding
                            // The progress bar is shown before startPurchase runs.
                            binding.progressBar.visibility = View.VISIBLE
                            fragment.startPurchase(
                                (fragment.viewModel as ProductViewModel).product.id.toString(),
                                productDetails
                            )
                            // return skips the billing-details screen once a purchase has started.
                            return
                        }
                        // If the billing postcode or phone is missing or empty, the user goes to
                        // billing details instead of purchasing.
                        fragment.addFragment(BillingDetailsFragment2())
                    }
                }
            }
        }
    }
}
