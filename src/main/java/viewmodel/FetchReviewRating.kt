/*
 * Suspending call that fetches the rating for one reviewId, passing the filters map through
 * unchanged with argument-less getHeaders().
 */
package viewmodel

class FetchReviewRating(
    private val repository: ReviewRepository,
    private val reviewId: String,
    private val filters: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.getReviewRating(reviewId, filters, repository.getHeaders())
}
