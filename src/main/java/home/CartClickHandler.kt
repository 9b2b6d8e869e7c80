/*
 * Handles a click in the cart screen, with the action chosen by the index fixed at construction.
 * Index 0 shows one rewards card, hides the other and then clicks the cancel icon, index 1
 * forwards the click to the rewards card, and any other index opens a screen after a login check.
 */
package home

import android.content.Context
import android.view.View

import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.posts.SharedViewModel

class CartClickHandler(private val fragment: CartFragment, private val index: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(index){
            0 -> {
                (fragment.binding as FragmentCartBinding).cvRedeemRewards.visibility = View.VISIBLE
                (fragment.binding as FragmentCartBinding).cvRedeemRewards1.visibility = View.GONE
                (fragment.binding as FragmentCartBinding).ivRewardsCancel.performClick()
            }
            // Delegating through performClick runs the card's own listener, so its behaviour is
            // kept in one place.
            1 -> {
                (fragment.binding as FragmentCartBinding).cvRedeemRewards.performClick()
            }
            else -> {
                // Two checks apply: ensureLoggedIn must pass first, then the stored isLoggedIn
                // flag, which is false when the key is absent, chooses ActivityScopedFragment or,
                // after resetting the coupon state, LoginFragment.
                if (fragment.ensureLoggedIn(fragment.requireContext(), fragment)) {
                    val sharedPref = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    val userDetailsJson = sharedPref.getBoolean("isLoggedIn", false)
                    if (userDetailsJson) {
                        fragment.addFragment(ActivityScopedFragment())
                    } else {
                        (fragment.couponViewModel as SharedViewModel).reset()
                        fragment.addFragment(LoginFragment())
                    }
                }
            }
        }
    }
}
