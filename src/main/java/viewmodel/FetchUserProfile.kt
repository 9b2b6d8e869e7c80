/*
 * Suspending call that fetches one user's profile, with getHeaders(authToken) supplying the
 * headers argument.
 */
package viewmodel

class FetchUserProfile(
    private val repository: AuthRepository,
    private val userId: String,
    private val authToken: String
) {
    suspend operator fun invoke() = repository.api.getUserProfile(userId, repository.getHeaders(authToken))
}
