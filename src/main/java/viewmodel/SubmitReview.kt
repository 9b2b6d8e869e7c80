/*
 * Suspending call that submits reviewData for productId, with the headers passed last, after the
 * body map.
 */
package viewmodel

class SubmitReview(
    private val repository: ReviewRepository,
    private val productId: String,
    private val reviewData: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.submitReview(productId, reviewData, repository.getHeaders())
}
