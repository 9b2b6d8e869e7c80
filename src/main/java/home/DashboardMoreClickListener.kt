/*
 * Click handler that stores a dashboard item's value list as more-pages data. It then opens a
 * PageListFragment flagged with open_more_pages and titled with the custom pages string.
 */
package home

import android.os.Bundle
import android.view.View
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem
import app.fennetro.android.network.models.asyncDashboard.Value

class DashboardMoreClickListener(
    private val fragment: HomeFragment,
    private val dashboardItem: DashboardDataItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast throws ClassCastException when the item's value is not an ArrayList, before any
        // fragment is opened.
        ApiData.getInstance()
            .storeMorePagesData(
                fragment.requireContext(),
                dashboardItem.value as ArrayList<Value>
            )
        val morePage = PageListFragment()
        val bundle = Bundle()
        bundle.putBoolean("open_more_pages", true)
        bundle.putString("postTitle", fragment.getString(R.string.custom_pages))
        morePage.arguments = bundle
        fragment.addFragment(morePage)
    }

}
