/*
 * Decides what follows a purchase check. A false first element reports false to onResult. If
 * billing is not required, the shared view model is told that login is required and LoginFragment
 * is opened. A missing or incomplete billing profile opens ShippingFragment, and a complete one
 * starts the purchase.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.userProfile.Billing

suspend fun PurchaseSuspendLambda(resultState: Pair<Boolean?, Any?>, requiresBilling: Boolean, fragment: ProductDetailsFragment2, sku: String, onResult: ResultCallback) {
    // The first element must not be null, because !! throws on null.
    if (resultState.first!!) {
        if (requiresBilling) {
            val data = ApiData.getInstance()
            val userProfileData = data.getUserProfileData(
                fragment
                    .requireContext()
            )
            val billing: Billing? = userProfileData?.billing
            if (billing != null) {
                // Complete means both postcode and phone are non-empty; no other billing field is
                // checked.
                val allFieldFilled = !billing.postcode.isNullOrEmpty() && !billing.phone.isNullOrEmpty()
                if (allFieldFilled) {
                    val productDetails = resultState.second
                    if (productDetails != null) {
                        // The second element must be a Play Billing ProductDetails, or the cast
                        // throws. When it is null, nothing happens.
                        val productDetailsList = productDetails as com.android.billingclient.api.ProductDetails
                        fragment.startPurchase(sku, productDetailsList)
                    }
                } else {
                    fragment.addFragment(ShippingFragment())
                }
            } else {
                fragment.addFragment(ShippingFragment())
            }
        } else {
            fragment.sharedViewModel
                .onLoginRequired()
            fragment.addFragment(LoginFragment())
        }
    } else {
        onResult.invoke(false)
    }
}
