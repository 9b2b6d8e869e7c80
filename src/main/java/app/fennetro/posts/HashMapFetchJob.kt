/*
 * Launches a coroutine that passes account, business and a string map to
 * EditAccountProfileContinuation and stores the result in loading.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.EditAccountProfileContinuation

fun ShippingViewModel.HashMapFetchJob(
    accountId: String,
    businessId: String,
    deptId: HashMap<String, String>,
) = viewModelScope.launch {
    loading.value = viewmodel.EditAccountProfileContinuation(repository, accountId, businessId, deptId)
}
