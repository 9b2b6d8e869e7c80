/*
 * Routes each PagingData a flow emits to the screen that owns it, casting both owner and data by
 * kind.
 */
package collectors

import androidx.paging.PagingData
import app.fennetro.android.network.models.order.CreateOrderResponse
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.flow.FlowCollector

/** Hands each page of a screen's paging flow to the screen: 2 custom pages, 4 my orders, 5 pages. */
@Suppress("UNCHECKED_CAST")
class ViewModelFlowCollector(private val owner: Any, private val kind: Int) : FlowCollector<PagingData<*>> {
    override suspend fun emit(value: PagingData<*>) {
        // Any kind other than 2 or 4 goes to FlowOwner, and an owner of the wrong type throws
        // ClassCastException. The data casts are unchecked, so a wrong item type fails only when
        // its items are read.
        when (kind) {
            2 -> (owner as home.CustomPageListFragment).showPages(value as PagingData<AMSPageListValue>)
            4 -> (owner as home.MyOrdersFragment).showOrders(value as PagingData<CreateOrderResponse>)
            else -> (owner as home.FlowOwner).showPages(value as PagingData<AMSPageListValue>)
        }
    }
}
