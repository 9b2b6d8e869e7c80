/*
 * Hides the progress bar for any result, and on success puts the review data into a compose layout
 * through ComposableSlot.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentReviewsNewBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.reviewRating.ReviewRatingData

class ReviewsLoadHandler(
    private val fragment: ReviewsFragmentNew
) : Function1<Resource<ReviewRatingData>?, Unit> {
    override fun invoke(it: Resource<ReviewRatingData>?) {

        val binding1 = fragment.binding as FragmentReviewsNewBinding
        // A null result has no guard and falls through to the else branch, which only hides the
        // spinner.
        when (it) {
            is Resource.Success -> {
                binding1.progressBar.visibility = View.GONE
                val data = it.value
                binding1.composeLayout.setContent({ ComposableSlot(fragment, data) })
            }
            else -> binding1.progressBar.visibility = View.GONE
        }
    }
}
