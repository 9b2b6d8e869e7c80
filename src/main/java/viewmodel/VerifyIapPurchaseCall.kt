/*
 * Suspending call that passes purchaseToken, getHeaders() and the IAPModel, in that order, to
 * AppRepository's api.verifyIAPPurchase.
 */
package viewmodel

import app.fennetro.android.network.models.iap.IAPModel

class VerifyIapPurchaseCall(
    private val repository: AppRepository,
    private val purchaseToken: String,
    private val purchaseModel: IAPModel
) {
    suspend operator fun invoke() = repository.api.verifyIAPPurchase(purchaseToken, repository.getHeaders(), purchaseModel)
}
