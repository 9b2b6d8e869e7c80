/*
 * Launches a coroutine that sends account, business and a map of nullable values to
 * EditUserProfileContinuation and stores the result in result.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.EditUserProfileContinuation

fun BillingViewModel.MapQueryJob(
    accountId: String,
    businessId: String,
    userId: Map<String, Any?>,
) = viewModelScope.launch {
    result.value = viewmodel.EditUserProfileContinuation(repository, accountId, businessId, userId)
}
