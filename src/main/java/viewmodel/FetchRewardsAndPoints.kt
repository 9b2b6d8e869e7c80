/*
 * Suspending call that fetches rewards and points from endpoint with argument-less getHeaders().
 */
package viewmodel

class FetchRewardsAndPoints(
    private val repository: CartRepository, private val endpoint: String
) {
    suspend operator fun invoke() = repository.apiService.getRewardsAndPoints(endpoint, repository.getHeaders())
}
