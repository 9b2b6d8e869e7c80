/*
 * A coroutine body that checks whether a product can be bought. create copies the captured values
 * into a fresh instance bound to a continuation, and invoke builds one and runs its body. For
 * in-app products, the body reads the logged-in flag and queries the billing client for the
 * product's details. The result goes to ComposeResults, which holds a CheckoutLaunchAction built
 * from that flag. Otherwise it launches ProductCheckLambda in the fragment's lifecycle scope with
 * the caller's callback.
 */
package home

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.fennetro.android.BaseApplication
import home.ComposeResults
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import coroutines.SuspendBlock
import kotlin.coroutines.Continuation
import kotlinhelpers.StdlibFunctions
import kotlinx.coroutines.CoroutineScope
import launchers.CoroutineLauncher

class PurchaseCheckLambda(
    val inApp: Boolean,
    val fragment: ProductDetailsFragment,
    val productId: String,
    val callback: (Boolean) -> Unit,
    completion: Continuation<*>?
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        PurchaseCheckLambda(inApp, fragment, productId, callback, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts fail unless the first argument is a CoroutineScope and the second a
        // Continuation.
        val lambda = create(p1 as CoroutineScope, p2 as Continuation<*>) as PurchaseCheckLambda
        lambda.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrows when the resumed result carries a failure, before any work starts.
        StdlibFunctions.throwOnFailure(result)
        // inApp chooses between the billing query and ProductCheckLambda. The lifecycle scope
        // cancels that launch when the fragment's lifecycle is destroyed.
        if (inApp) {
            val onLicenseChecked = BooleanCallbackAdapter(callback, 2)
            val context: Context = fragment.requireContext()
            // Mode 0 is Context.MODE_PRIVATE. A missing preference counts as logged out.
            val canPurchase =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getBoolean("isLoggedIn", false)
            val onLicenseVerified =
                CheckoutLaunchAction(fragment, canPurchase, productId, onLicenseChecked)
            // Builds a single-product INAPP query for productId.
            val params = QueryProductDetailsParams.Product.newBuilder()
            params.setProductId(productId)
            params.setProductType(BillingClient.ProductType.INAPP)
            val queryBuilder = QueryProductDetailsParams.newBuilder()
            queryBuilder.setProductList(StdlibFunctions.listOf(params.build()))

            val queryParams = queryBuilder.build()

            (fragment.requireApplication() as BaseApplication).getBillingClient().queryProductDetailsAsync(
                queryParams, ComposeResults(
                    onLicenseVerified, fragment, 4,
                    productId
                )
            )
        } else CoroutineLauncher.launch(fragment.lifecycleScope, null, 0, ProductCheckLambda(callback, null), 3)
        return Unit
    }

}
