/*
 * Handles the result of submitting a review for NewReviewFragment. Every outcome hides the
 * progress bar. On success it stores the returned product_id in the shared DashboardViewModel,
 * shows a toast and removes the fragment through HomeActivity. On failure it shows the error
 * message in a toast.
 */
package home

import android.view.View
import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.submitReview.SubmitReviewData
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.DashboardViewModel

class SubmitReviewObserver(private val fragment: NewReviewFragment) :
    Function1<Resource<SubmitReviewData>, Unit> {
    override fun invoke(it: Resource<SubmitReviewData>) {
        val instance = fragment
        when (it) {
            is Resource.Success -> {
                instance.binding.progressBar.visibility = View.GONE
                (instance.viewModel5.value as DashboardViewModel).productId.value =
                    it.value.product_id
                // productId is already set before this check, so it updates even when the fragment
                // is detached. The return prevents requireContext and requireActivity from
                // throwing after detachment.
                if (!instance.isAdded) return
                val msg = instance.getString(R.string.report_submitted)
                if (instance.isAdded) Toast.makeText(
                    instance.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
                (instance.requireActivity() as HomeActivity).removeFragment(instance)
            }

            is Resource.Failure -> {
                instance.binding.progressBar.visibility = View.GONE
                // When errorBody or its message is null, toString() produces the text "null", and
                // that text is shown.
                val msg = it.errorBody?.message.toString()
                if (instance.isAdded) Toast.makeText(
                    instance.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                // Any other Resource state only hides the progress bar.
                instance.binding.progressBar.visibility = View.GONE
            }
        }
    }
}
