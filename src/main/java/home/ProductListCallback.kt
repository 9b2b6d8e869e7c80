/*
 * Dispatches observer results for a product list screen by kind: subscription status, refresh,
 * purchase launch, filter results, sort parameters, cross-screen refresh and count changes. Kinds
 * 0 and 2 read a Resource and hide the progress bar on some paths. On success, kind 2 builds a
 * Play Billing flow from the fragment's cached productDetails with a fresh random account id. Kind
 * 3 rebuilds the view model query from a filter suffix, clears and refreshes the products, and
 * writes the given list into the repository. Any kind outside 0 to 5 treats the value as a
 * non-null Int count.
 */
package home

import android.view.View
import app.fennetro.android.BaseApplication
import app.fennetro.android.databinding.FragmentProductListComposeBinding
import app.fennetro.android.network.Resource
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.CartViewStateHolder
import com.android.billingclient.api.BillingFlowParams
import java.util.UUID

/**
 * Observer callbacks of [ProductListFragment]; [kind] selects which one runs.
 */
class ProductListCallback(val fragment: ProductListFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // Any Resource other than Success hides the progress bar and reports the subscription
            // as inactive.
            0 -> {
                val resource = value as Resource<*>
                if (resource is Resource.Success) {
                    fragment.updateSubscriptionState(true)
                } else {
                    (fragment.binding as FragmentProductListComposeBinding).progressBar.visibility = View.GONE
                    fragment.updateSubscriptionState(false)
                }
            }

            1 -> fragment.onRefreshButtonClick()

            // The progress bar is hidden first and shown again only on Success while the billing
            // flow starts. A resource that is neither Success nor Failure leaves it hidden and
            // does not change the subscription state.
            2 -> {
                val resource = value as Resource<*>
                (fragment.binding as FragmentProductListComposeBinding).progressBar.visibility = View.GONE
                if (resource is Resource.Success) {
                    // productDetails must already be loaded; a null value throws here.
                    val productDetails = fragment.productDetails!!
                    val billingClient = (fragment.getApp() as BaseApplication).getBillingClient()
                    fragment.obfuscatedAccountId = UUID.randomUUID().toString()
                    (fragment.binding as FragmentProductListComposeBinding).progressBar.visibility = View.VISIBLE

                    // First subscription offer, or no offer token at all
                    val offer = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""

                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offer)
                        .build()

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .setObfuscatedAccountId(fragment.obfuscatedAccountId)
                        .build()

                    // launchBillingFlow opens the Play purchase screen over the fragment's
                    // activity.
                    billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
                } else if (resource is Resource.Failure) {
                    fragment.updateSubscriptionState(false)
                }
            }

            3 -> {
                // A null pair is ignored. Otherwise first must be the String query suffix and
                // second the list of items to show.
                val translation = value as Pair<*, *>?
                if (translation != null) {
                    val suffix = translation.first as String
                    // The query is always defaultQuery with the suffix appended, so a new filter
                    // replaces earlier ones rather than stacking; e.g. defaultQuery "a" and suffix
                    // "b" give "ab".
                    if (suffix == "") {
                        (fragment.viewModel as CartViewStateHolder).query =
                            (fragment.viewModel as CartViewStateHolder).defaultQuery
                    } else {
                        (fragment.viewModel as CartViewStateHolder).query =
                            (fragment.viewModel as CartViewStateHolder).defaultQuery + suffix
                    }
                    // Products are cleared and the filter icon marked active before refreshList,
                    // so the refresh starts from an empty list.
                    fragment.products.clear()
                    (fragment.binding as FragmentProductListComposeBinding)
                        .amsProductListComposeView.updateFilterIcon(true)
                    fragment.refreshList()

                    // A non-empty suffix blanks the count label. An empty one restores totalCount
                    // and turns the filter icon off, undoing the true set above.
                    if ((translation.first as CharSequence).isNotEmpty()) {
                        (fragment.binding as FragmentProductListComposeBinding)
                            .amsProductListComposeView.count("")
                    } else {
                        (fragment.binding as FragmentProductListComposeBinding)
                            .amsProductListComposeView.count(fragment.totalCount)
                        (fragment.binding as FragmentProductListComposeBinding)
                            .amsProductListComposeView.updateFilterIcon(false)
                    }
                    // The second element is written unchecked into the repository's backing _items
                    // value after the refresh has been started.
                    fragment.repository._items.value = translation.second as List<Nothing>
                }
            }

            4 -> {
                // Only the first two elements are used: first becomes order and second orderby,
                // and the third is ignored. Nothing is refreshed here.
                val sort = value as Triple<String, String, *>
                fragment.sortParams["order"] = sort.first
                fragment.sortParams["orderby"] = sort.second
            }

            // Kind 5 refreshes only when the event is set and came from another screen, and
            // currentScreen also differs from this screen's name; otherwise ShopHelper is only marked
            // initialised.
            5 -> {
                val event = value as Pair<Boolean, String>
                if (event.first && event.second != "ProductListFragment" &&
                    ShopHelper.currentScreen != "ProductListFragment"
                ) {
                    fragment.onRefreshButtonClick()
                } else {
                    ShopHelper.isInitialized = true
                }
            }

            else -> fragment.onCountChanged((value as Int?)!!)
        }
    }
}
