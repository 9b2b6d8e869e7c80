/*
 * Launches a coroutine that runs AdminLogoutContinuation on the repository and posts its result to
 * refreshEvent.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.AdminLogoutContinuation

fun PagedViewModel.ProfileLoadJob() = viewModelScope.launch {
    refreshEvent.value = viewmodel.AdminLogoutContinuation(repository)
}
