/*
 * Observer with four behaviors chosen by kind, all acting on a wishlist fragment. Kind 0 reports a
 * checkout result, kind 1 marks a pending refresh and kind 2 reacts to a cart-sync signal. Any
 * other kind launches a subscription purchase through the app's billing client when its request
 * succeeds.
 */
package home

import android.view.View
import app.fennetro.android.BaseApplication
import app.fennetro.android.databinding.FragmentWishListBinding
import app.fennetro.android.network.Resource
import app.fennetro.helpers.ShopHelper
import com.android.billingclient.api.BillingFlowParams
import java.util.ArrayList
import java.util.UUID

class WishListObserver(
    private val kind: Int,
    private val owner: WishListFragment,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any value that is not a Success, including null, counts as failure, and the
                // progress bar is hidden first.
                val isSuccess = p1 is Resource.Success<*>
                if (isSuccess) {
                    owner.openCheckoutResult(true)
                } else {
                    (owner.getBinding() as FragmentWishListBinding).progressBar.setVisibility(View.GONE)
                    owner.openCheckoutResult(false)
                }
            }
            1 -> {
                val result = p1 as Boolean?
                if (result != null && result!!) {
                    owner.pendingRefresh = true
                }
            }
            2 -> {
                val pair = p1 as Pair<*, *>

                if (pair.first as Boolean) {
                    // first is a success flag and second a screen name. If either the pair or the
                    // current screen names WishListFragment, the cart is only marked synced.
                    // Otherwise the empty view is hidden and the list reloads.
                    if (pair.second == "WishListFragment" || ShopHelper.currentScreen == "WishListFragment") {
                        ShopHelper.isCartSynced = true
                    } else {
                        (owner.getBinding() as FragmentWishListBinding).ivEmptyWishlist.visibility =
                            View.GONE
                        owner.refreshList()
                    }
                } else {
                    println("135WishList")
                }
            }
            else -> {
                val result = p1 as Resource<*>
                (owner.getBinding() as FragmentWishListBinding).progressBar.setVisibility(View.GONE)

                if (result is Resource.Success<*>) {
                    // productDetails must already be set, or the !! throws.
                    val productDetails = owner.productDetails!!
                    var polBilling = (owner.getApp() as BaseApplication).getBillingClient()
                    // A fresh random id for each purchase attempt is stored on the owner and
                    // passed to the billing flow as the account identifier.
                    val s = UUID.randomUUID().toString()
                    owner.billingSessionId = s
                    (owner.getBinding() as FragmentWishListBinding).progressBar.setVisibility(View.VISIBLE)
                    val offerDetails = productDetails.subscriptionOfferDetails
                    // Uses the first subscription offer's token, or an empty string when there are
                    // no offers.
                    val offerToken = offerDetails?.firstOrNull()?.offerToken ?: ""
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setProductDetails(productDetails)
                    productParams.setOfferToken(offerToken)
                    val productList = listOf(productParams.build())
                    val flowBuilder = BillingFlowParams.newBuilder()
                    flowBuilder.setProductDetailsParamsList(ArrayList(productList))
                    flowBuilder.setObfuscatedAccountId(owner.billingSessionId)
                    polBilling.launchBillingFlow(owner.requireActivity(), flowBuilder.build())
                } else if (result is Resource.Failure) {
                    owner.openCheckoutResult(false)
                }
            }
        }
    }
}
