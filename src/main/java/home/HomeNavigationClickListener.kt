/*
 * Handles a click from the transaction fragment by returning the home activity to its home tab.
 * Both actions clear the sub-view fragments and select bottom-nav index 0; action 0 also swaps in
 * a new FlowViewModelHolder.
 */
package home

import android.view.View
import app.fennetro.android.ui.activities.HomeActivity

internal class HomeNavigationClickListener(private val fragment: TransactionFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // isAdded is checked before requireActivity, which would throw on a detached
                // fragment; outside HomeActivity the click does nothing.
                if (fragment.isAdded() && fragment.requireActivity() is HomeActivity) {
                    val home = fragment.requireActivity() as HomeActivity
                    home.prepareForHome()
                    // Any exception from the container calls is printed and swallowed, so a failed
                    // navigation does not crash the click handler.
                    try {
                        home.mBinding.homeContainer.removeAllSubViewFragment(home.subViewFragmentTag)
                        home.setBottomNavSelection(0)
                        home.replaceFragment(FlowViewModelHolder(), true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                if (fragment.isAdded() && fragment.requireActivity() is HomeActivity) {
                    val home = fragment.requireActivity() as HomeActivity
                    home.prepareForHome()
                    try {
                        home.mBinding.homeContainer.removeAllSubViewFragment(home.subViewFragmentTag)
                        home.setBottomNavSelection(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
