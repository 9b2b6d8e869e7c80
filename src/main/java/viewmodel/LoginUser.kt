/*
 * Suspending login request that posts the loginData map to endpoint, calling getHeaders() without
 * a token.
 */
package viewmodel

class LoginUser(
    private val repository: AuthRepository,
    private val endpoint: String,
    private val loginData: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.login(endpoint, repository.getHeaders(), loginData)
}
