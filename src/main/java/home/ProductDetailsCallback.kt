/*
 * Acts as one shared callback for the product details screen: the constructor fixes caseIndex, and
 * invoke picks a single branch from it. Each branch casts the untyped argument to the type that
 * branch expects, so the wrong type throws ClassCastException. The branches update views in
 * fragment.binding, which is cast to FragmentProductDetailsBinding. Other branches show toasts,
 * flip fragment flags such as isProcessing, start review or related-product loading, or launch a
 * Play Billing purchase flow. A caller needs a separate instance for each index it wants handled.
 */
package home

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.BaseApplication
import com.android.billingclient.api.BillingFlowParams
import com.appmysite.baselibrary.button.AMSButtonComposeValue
import com.appmysite.baselibrary.utils.CommonUtils
import java.util.ArrayList
import java.util.UUID
import app.fennetro.posts.ProductViewModel

class ProductDetailsCallback(val fragment: ProductDetailsFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {

                // Only source.refresh is examined, so append and prepend loads never change the
                // shimmer's visibility.
                val loadStates = p1 as CombinedLoadStates
                when (loadStates.source.refresh) {
                    is LoadState.NotLoading -> {
                        // Loading finished, hide loader
                        (fragment.binding as FragmentProductDetailsBinding).shimmerRelatedProducts.visibility = View.GONE
                    }
                    is LoadState.Loading -> {
                        CommonUtils.showLogsError("Inside Load State Loading")
                        (fragment.binding as FragmentProductDetailsBinding).shimmerRelatedProducts.visibility = View.VISIBLE

                        (fragment.binding as FragmentProductDetailsBinding).shimmerRelatedProducts.setContent {
                            // While the refresh is loading, the shimmer's content is set to
                            // ProductDetailsComposable built with index 1 and invoked at once.
                            ProductDetailsComposable(
                                fragment,
                                1
                            )()
                        }
                    }
                    is LoadState.Error -> {
                        (fragment.binding as FragmentProductDetailsBinding).shimmerRelatedProducts.visibility = View.GONE
                    }
                }
            }
            1 -> {

                // Any other value, including null or Failure, goes to the else branch.
                if (p1 is Resource.Success<*>)
                    fragment.setLoading(true)
                else
                    fragment.setLoading(false)
            }
            2 -> {

                val msg = p1 as String
                // The toast is guarded by isAdded because requireContext throws
                // IllegalStateException on a detached fragment.
                if (fragment.isAdded)
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
            3 -> {

                val message = p1 as String
                // Behaves like case 2; let only scopes the string.
                message.let {
                    if (fragment.isAdded)
                        Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            // Cases 4 through 12 all write the given string into the add-to-cart button, and they
            // differ only by index.
            4 -> {

                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            5 -> {
                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            6 -> {
                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            7 -> {

                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            8 -> {

                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            9 -> {

                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            10 -> {

                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            11 -> {
                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            12 -> {
                val txt = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).btnAddCart.text =
                    txt
            }
            13 -> {

                // Sets the product title view; a null argument fails the cast, because String is
                // non-null.
                val title = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).tvProductTitle.text =
                    title
            }
            14 -> {

                val reviews = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).tvReviews.text = reviews
            }
            15 -> {

                // The argument must be a boxed Long; an Int here would fail the cast.
                val id = p1 as Long
                fragment.loadReviews(id)
            }
            16 -> {

                val writeReview = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).tvWriteReview.text =
                    writeReview
            }
            17 -> {

                val text = p1 as String
                // This case expects one {…} pair, with the opening brace first, marking the part
                // to highlight. All braces are stripped from the displayed text. For example,
                // "Earn {50} points" gives the open index 5 and the close index 8 - 1 = 7. The
                // spans then cover "50" in "Earn 50 points".
                val spann: Spannable = SpannableString(
                    text
                        .replace("{", "")
                        .replace("}", "")
                )
                val edtOpenTag = text.indexOf("{")
                // the closing brace moves back by one once the opening brace is removed
                val edtCloseTag = text.indexOf("}") - 1
                // Color.parseColor throws IllegalArgumentException if highlightColor is not a
                // color string it recognises.
                val foregroundSpan = ForegroundColorSpan(Color.parseColor(fragment.highlightColor))
                spann.setSpan(
                    foregroundSpan,
                    edtOpenTag,
                    edtCloseTag,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The same range gets both the color span and bold style, so the marked part is
                // coloured and bold.
                spann.setSpan(
                    StyleSpan(Typeface.BOLD),
                    edtOpenTag,
                    edtCloseTag,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                (fragment.binding as FragmentProductDetailsBinding).tvRewards.text =
                    spann
            }
            18 -> {

                val msg = p1 as String
                if (fragment.isAdded)
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
            19 -> {

                val message = p1 as String
                message.let {
                    if (fragment.isAdded)
                        Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            20 -> {

                // Only true clears isProcessing; false leaves it unchanged, as does true in case
                // 21 for setting it.
                if (p1 as Boolean)
                    fragment.isProcessing = false
            }
            21 -> {

                if (p1 as Boolean)
                    fragment.isProcessing = true
            }
            22 -> {

                val error = p1 as String
                Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
            }
            23 -> {

                val isLoggedIn = p1 as Boolean
                // Related products load only if the user is logged in and
                // show_related_products_bool is present with an integer value of 1.
                if (isLoggedIn) {
                    val isShowRelatedBool = fragment.defaultData.theme?.app_settings?.product_settings?.show_related_products_bool
                    if (isShowRelatedBool != null) {
                        if (isShowRelatedBool.toInt() == 1) {
                            // A null, empty or "default" filter loads the related_ids of the
                            // ProductViewModel's product. Any other filter value refreshes
                            // productsView's own related list instead.
                            if (fragment.defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page.isNullOrEmpty()|| fragment.defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page=="default"){
                                fragment.loadRelatedProducts((fragment.viewModel as ProductViewModel).product.related_ids)
                            }else{
                                (fragment.binding as FragmentProductDetailsBinding).productsView.updatedRelatedProductsList()
                            }
                        }
                    }
                }
            }
            24 -> {

                val count = p1 as Int
                // setCartCount receives the count unchanged, and the argument must be an Int.
                fragment.setCartCount(count)
            }
            25 -> {
                // The cast to a nullable Resource accepts null. Null and any state other than
                // Success or Failure only hide the progress bar.
                val res = p1 as Resource<*>?

                (fragment.binding as FragmentProductDetailsBinding).progressBar.visibility = View.GONE
                if (res is Resource.Success<*>) {
                    // selectedDetails must already be set before a Success arrives, or the !!
                    // throws.
                    val productDetail = fragment.selectedDetails!!
                    val billingClient = (fragment.getApp() as BaseApplication).getBillingClient()
                    // Each launch makes a new random token. It is stored on the fragment and also
                    // passed as the account identifier in the flow params.
                    fragment.purchaseToken = UUID.randomUUID().toString()
                    (fragment.binding as FragmentProductDetailsBinding).progressBar.visibility =
                        View.VISIBLE
                    // The first subscription offer supplies the offer token; with no offers, the
                    // empty string is used.
                    val offerToken = productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                    val params = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                        setProductDetails(productDetail)
                        setOfferToken(offerToken)
                    }
                    val productDetailsParamsList = listOf(params.build())
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .apply { setProductDetailsParamsList(ArrayList(productDetailsParamsList)) }
                            .apply {
                                setObfuscatedAccountId(fragment.purchaseToken)
                            }
                            .build()
                    // The progress bar was made visible again just above, so it stays visible
                    // while the billing UI launches from the host activity.
                    billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
                } else if (res is Resource.Failure<*>) {

                    // Failure clears the loading state but launches nothing.
                    fragment.setLoading(false)
                }
            }
            26 -> {

                val error = p1 as String
                Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
            }
            27 -> {

                val message = p1 as String
                (fragment.binding as FragmentProductDetailsBinding).bottomView.tvMessage.text =
                    message
            }

            else -> {
                // Any index above 27 lands here. It upper-cases the string and rebuilds the
                // continue button with it as the label.
                val msg = (p1 as String).uppercase()

                (fragment.binding as FragmentProductDetailsBinding).bottomView.btnContinue.createButtonView(
                    AMSButtonComposeValue().apply {
                        buttonText = msg
                    })
            }
        }
    }
}
