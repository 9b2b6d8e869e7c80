/*
 * Enables pull-to-refresh on the orders list only while the list is at its top.
 * canScrollVertically(-1) is false there, and the check runs again on every scroll event.
 */
package home

import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.FragmentMyOrdersBinding

class OrdersScrollListener(private val fragment: FlowViewModelHolder) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (fragment.getBinding() as FragmentMyOrdersBinding).swipeRefresh
            .setEnabled(!recyclerView.canScrollVertically(-1))
    }
}
