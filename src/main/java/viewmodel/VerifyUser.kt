/*
 * Suspending call that wraps username in a single-entry map under the key "username" and sends it
 * to endpoint with argument-less getHeaders().
 */
package viewmodel

class VerifyUser(
    private val repository: AuthRepository, private val endpoint: String, private val username: String
) {
    suspend operator fun invoke(): Any? {
        val map = HashMap<String, String>()
        map["username"] = username
        return repository.api.verifyUser(endpoint, repository.getHeaders(), map)
    }

}
