/*
 * Packages two network calls as suspend function objects that take a CoroutineScope, which is the
 * block type launch accepts. Each block runs its call against the view model's repository through
 * BaseRepository.safeCall and stores the returned Resource in one of the view model's LiveData.
 */
package app.fennetro.posts

import kotlinx.coroutines.CoroutineScope
import viewmodel.EditUserProfile
import viewmodel.FetchProfileAuthCookies

// Coroutine bodies the checkout screen launches in the view model's scope.

class FetchAuthCookiesBlock(private val viewModel: AdditionalFieldViewModel, private val url: String, private val token: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assigning value rather than calling postValue requires the main thread, so this block
        // must run on a main dispatcher such as viewModelScope's.
        viewModel.authCookiesResponse.value = BaseRepository.safeCall { FetchProfileAuthCookies(viewModel.repository, url, token)() }
    }
}

/**
 * The block keeps a reference to addresses, not a copy, so edits made to the map before invoke
 * runs are sent too.
 */
class FetchUserProfileBlock(
    private val viewModel: AdditionalFieldViewModel, private val url: String, private val token: String, private val addresses: HashMap<String, Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userProfileResponse.value = BaseRepository.safeCall { EditUserProfile(viewModel.repository, url, token, addresses)() }
    }
}
