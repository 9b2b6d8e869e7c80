/*
 * Starts a purchase lookup by asking the app's billing client for the details of one in-app
 * product by id. The answer goes to a PurchaseProductListener, which is given a checker that
 * combines the stored login state with the caller's result callback. The query is async, so invoke
 * returns before any result arrives.
 */
package home

import app.fennetro.android.BaseApplication
import app.fennetro.billing.PurchaseProductListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

class ProductPurchaseAction(
    val fragment: ProductListFragment,
    val productId: String,
    val onResult: (Boolean) -> Unit
)  {
    suspend operator fun invoke() {
        val wrappedResult: (Boolean) -> Unit = { result -> onResult(result) }

        // The login flag comes from the private preferences file and is false when the key is
        // missing.
        val loggedUser =  fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",0).getBoolean("isLoggedIn",false)
        // The checker is built before the query is sent, so it captures the login state as it was
        // at that moment.
        val onResult2 = ProfileCompletionChecker(loggedUser, fragment, productId, wrappedResult)


        // The request asks about a single product of type INAPP, so subscriptions with this id are
        // not matched.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                ).build()
        (fragment.getApp() as BaseApplication).getBillingClient().queryProductDetailsAsync(
            queryProductDetailsParams,
            PurchaseProductListener(
                fragment,
                onResult2,
                5,
                productId
            )
        )
    }
}
