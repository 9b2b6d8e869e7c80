/*
 * Suspending registration through ReviewRepository2 that sends a caller-built userData map to
 * endpoint, calling getHeaders() without a token.
 */
package viewmodel

class RegisterUser(
    private val repository: ReviewRepository2,
    private val endpoint: String,
    private val userData: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.apiService.registerUser(endpoint, repository.getHeaders(), userData)
}
