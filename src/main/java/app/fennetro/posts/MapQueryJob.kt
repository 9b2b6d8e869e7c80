package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.EditUserProfileContinuation

/**
 * Posts the profile edit outcome to result, replacing any earlier value.
 */
fun BillingViewModel.MapQueryJob(
    accountId: String,
    businessId: String,
    userId: HashMap<String, String>,
) = viewModelScope.launch {
    result.value = viewmodel.EditUserProfileContinuation(accountId, businessId, userId)
}
