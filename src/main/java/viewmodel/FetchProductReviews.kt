/*
 * Suspending call that fetches one product's reviews, passing the filters map through unchanged
 * together with argument-less getHeaders().
 */
package viewmodel

class FetchProductReviews(
    private val repository: ReviewRepository,
    private val productId: String,
    private val filters: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.getProductReviews(productId, filters, repository.getHeaders())
}
