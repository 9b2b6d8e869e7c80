/*
 * Runs one purchase verification request and stores its Resource in the owner's verifyResult,
 * which postVerifyPurchase reads once run returns.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.viewmodel.IapPurchaseRequest

class IapPurchaseCoroutine(
    private val owner: StoreViewModel,
    private val token: String,
    private val model: IAPModel
) {
    suspend fun run() {
        owner.verifyResult.value =
            BaseRepository.execute(IapPurchaseRequest(owner.repository, token, model))
    }
}
