/*
 * Suspending call that posts an EffectiveRewardsDiscountModel body to the given url through
 * CartRepository's apiService, calling getHeaders() with no arguments.
 */
package viewmodel

import app.fennetro.android.network.models.rewards.EffectiveRewardsDiscountModel

class FetchEffectiveDiscount(
    private val repository: CartRepository,
    private val url: String,
    private val body: EffectiveRewardsDiscountModel
) {
    suspend operator fun invoke() = repository.apiService.getEffectiveDiscount(url, repository.getHeaders(), body)
}
