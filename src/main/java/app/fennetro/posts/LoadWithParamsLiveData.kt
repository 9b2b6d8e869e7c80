/*
 * Invoking it sends method, token and params to the owner's repository and stores the response in
 * status.
 */
package app.fennetro.posts

class LoadWithParamsLiveData(
    private val owner: PostActionViewModel,
    private val method: String, private val params: HashMap<String, Any>, private val token: String
) {
    suspend operator fun invoke() {
        owner.status.value = owner.repository.fetchWithParams(method, token, params)
    }
}
