/*
 * Suspending call that fetches auth cookies, passing token as the request argument and value to
 * getHeaders.
 */
package viewmodel

class FetchAuthCookies(
    private val repository: AuthRepository,
    private val token: String,
    private val value: String
) {
    suspend operator fun invoke() = repository.api.getAuthCookies(token, repository.getHeaders(value))
}
