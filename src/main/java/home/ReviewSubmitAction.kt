/*
 * Checks a product review held in Compose state and, when every check passes, shows a progress bar
 * and posts the review through the reviews view model. The optional flags are shared Ref holders
 * and the values are MutableState, so each click reads their current contents; a failed check
 * shows one toast and sends nothing.
 */
package home

import android.util.Patterns
import android.view.View
import androidx.compose.runtime.MutableState
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentNewReviewNewBinding
import app.fennetro.android.network.ApiData
import app.fennetro.helpers.hideKeyboard
import app.fennetro.helpers.showToast
import app.fennetro.posts.ReviewsViewModel
import kotlin.jvm.internal.Ref

class ReviewSubmitAction(
    val fragment: NewReviewFragment,
    val ratingState: MutableState<Int>,
    val nameFieldOptional: Ref.BooleanRef,
    val reviewerNameState: MutableState<String>,
    val emailFieldOptional: Ref.BooleanRef,
    val reviewerEmailState: MutableState<String>,
    val reviewTextState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        val finalRating = ratingState.value
        val isUserNameOptional = nameFieldOptional.element
        val finalUserName = reviewerNameState.value
        val isEmailOptional = emailFieldOptional.element
        val finalEmailId = reviewerEmailState.value
        val finalReview = reviewTextState.value
        
        // The keyboard is hidden before the checks run, so it also closes when a toast reports an
        // error.
        fragment.hideKeyboard()
        
        // Only the first failure is reported: a required rating of 0 takes priority over an empty
        // review, which takes priority over a missing name and then the email checks.
        if (fragment.reviewRatingRequired && finalRating == 0) {
            fragment.showToast(fragment.getString(R.string.review_rating_required))
        } else if (finalReview.isEmpty()) {
            fragment.showToast(
                fragment.getString(R.string.review_mandatory)
            )
        } else if (!isUserNameOptional && finalUserName.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.username_required))
        } else if (!isEmailOptional && finalEmailId.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.email_required))
        } else if (!isEmailOptional && !Patterns.EMAIL_ADDRESS.matcher(finalEmailId)
                .matches()
        ) {
            // Reached only when the email is required and non-empty; an optional email is never
            // pattern-checked, even when one is typed.
            fragment.showToast(
                fragment.getString(R.string.email_invalid)
            )
        } else {
            (fragment.getBinding() as FragmentNewReviewNewBinding).progressBar.visibility = View.VISIBLE
            val baseUrl: String
            // The post URL comes from the product-reviews entry in the default data and is
            // force-unwrapped, so it must be configured.
            baseUrl = fragment.defaultData.api_version_info
                ?.api_ams_wc_post_product_reviews?.apiUrl!!
            (fragment.viewModel as ReviewsViewModel).postReviews(
                baseUrl,
                HashMap<String, Any>().apply {
                    put("review", finalReview)
                    // Uses the fragment's product id, then the selected product's id, then 0L.
                    put("product_id", fragment.productId ?: ApiData.getInstance().getSelectedProduct()?.id ?: 0L)
                    put("reviewer_email", finalEmailId)
                    // The rating key is sent only when ratings are enabled, so a disabled rating
                    // leaves it out instead of sending 0.
                    if (fragment.reviewRatingEnabled) put("rating", finalRating)
                    put("reviewer", finalUserName)
                }
            )
        }
    }
}
