/*
 * Launches a coroutine that loads rewards and points for a business and posts the safeCall-wrapped
 * result to rewards.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.FetchRewardsAndPoints

fun RewardsViewModel.BasicFetchJob(
    businessId: String,
) = viewModelScope.launch {
    rewards.value = BaseRepository.safeCall { viewmodel.FetchRewardsAndPoints(repository, businessId)() }
}
