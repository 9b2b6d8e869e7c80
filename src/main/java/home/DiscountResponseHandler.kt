/*
 * Handles the redeem answer in one pass. For any state, loading included, the spinner hides and
 * the redeeming flag clears. On success the body's "points" string is saved both globally and on
 * the rewards details, every CartFragment among the sibling fragments shows the message and
 * discount, and the rewards screen pops. A failure shows the server's message, or a default text,
 * through the language download with RewardsTextHandler of kind 4.
 */
package home

import android.view.View
import androidx.lifecycle.Observer
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.JsonObject

/** The effective-discount answer: the points and their discount go to the cart, which then shows them. */
class DiscountResponseHandler(private val fragment: RewardsFragment) : Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        fragment.binding.progressBar.visibility = View.GONE
        fragment.isRedeeming = false
        if (value is Resource.Success<*>) {
            val body = value.value as JsonObject
            // The body must hold points, message and discount; a missing key throws here.
            val points = body.get("points").asString
            ShopHelper.redeemedPoints = points
            fragment.rewardPointsDetails.appliedPoints = points
            fragment.parentFragmentManager.fragments.filterIsInstance<CartFragment>()
                .forEach { it.showAppliedRewards(body.get("message").asString, body.get("discount").asString) }
            (fragment.requireActivity() as HomeActivity).popFragment(fragment)
        } else if (value is Resource.Failure<*>) {
            AMSLanguageUtils.downloadLanguageModel(value.errorBody?.message ?: "Please try again later!", RewardsTextHandler(fragment, 4))
        }
    }
}
