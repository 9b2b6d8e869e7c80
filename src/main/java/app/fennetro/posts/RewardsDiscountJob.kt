/*
 * Launches a coroutine that asks FetchEffectiveDiscount about a business and a discount model and
 * posts the safeCall-wrapped result to discounts.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.models.rewards.EffectiveRewardsDiscountModel
import kotlinx.coroutines.launch
import viewmodel.FetchEffectiveDiscount

fun RewardsViewModel.RewardsDiscountJob(
    businessId: String,
    category: EffectiveRewardsDiscountModel,
) = viewModelScope.launch {
    discounts.value = BaseRepository.safeCall { viewmodel.FetchEffectiveDiscount(repository, businessId, category)() }
}
