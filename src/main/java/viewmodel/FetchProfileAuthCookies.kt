/*
 * Suspending cookie fetch through ReviewRepository2, where token goes to getHeaders and url goes
 * to the request.
 */
package viewmodel

class FetchProfileAuthCookies(
    private val repository: ReviewRepository2,
    private val url: String,
    private val token: String
) {
    suspend operator fun invoke() = repository.apiService.getAuthCookies(url, repository.getHeaders(token))
}
