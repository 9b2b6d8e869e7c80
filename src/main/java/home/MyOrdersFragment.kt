/*
 * Lists the user's orders with a PagingDataAdapter, and showOrders submits each PagingData to it.
 * Before collectPagingData is launched, the paged view model gets the orders endpoint and a token
 * parameter. With no stored login the method returns before that, so the list stays empty. A
 * tapped order is put into the activity-scoped OrderDetailsViewModel just before
 * OrderDetailsFragment is added.
 */
package home

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentMyOrdersBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.order.CreateOrderResponse
import app.fennetro.posts.OrderDetailsViewModel
import app.fennetro.posts.PagedItemsViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch
import viewmodel.OrderRepository

/** The signed-in user's orders, paged from the store; a tap opens the order's details. */
class MyOrdersFragment : BaseFragment<PagedItemsViewModel, FragmentMyOrdersBinding, OrderRepository>() {
    /**
     * The view model is scoped to the activity, so the selected order outlives this fragment's
     * view.
     */
    private val orderViewModel: OrderDetailsViewModel by activityViewModels()
    private val orders = OrdersAdapter()

    override fun getViewModelClass() = PagedItemsViewModel::class.java

    override fun getRepository() = OrderRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentMyOrdersBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.my_orders))
        binding.amsTitleBar.setTitleBarListener(TitleBarListener(this))
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = orders
        binding.rvOrders.addOnScrollListener(OrdersScrollListener(this))
        binding.swipeRefresh.setOnRefreshListener {
            // refresh only asks the adapter to reload. The spinner is stopped at once rather than
            // when the reload ends.
            orders.refresh()
            binding.swipeRefresh.isRefreshing = false
        }
        // Without login data no endpoint or token is set and nothing is collected.
        val login = ApiData.getInstance().getLoginData(requireContext()) ?: return
        // A missing API entry gives an empty query.
        viewModel.query = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_orders?.apiUrl.orEmpty()
        // The value is "<token_type> <access_token>", for example "Bearer abc".
        viewModel.params["token"] = "${login.token_type} ${login.access_token}"
        viewLifecycleOwner.lifecycleScope.launch { collectPagingData() }
    }

    /**
     * submitData suspends while this PagingData is the active one, so it must be called from a
     * coroutine.
     */
    suspend fun showOrders(page: PagingData<CreateOrderResponse>) = orders.submitData(page)

    private inner class OrdersAdapter : PagingDataAdapter<CreateOrderResponse, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<CreateOrderResponse>() {
            // Rows match by id. Contents count as unchanged when status and total are equal, so a
            // change only in other fields does not rebind the row.
            override fun areItemsTheSame(a: CreateOrderResponse, b: CreateOrderResponse) = a.id == b.id
            override fun areContentsTheSame(a: CreateOrderResponse, b: CreateOrderResponse) = a.status == b.status && a.total == b.total
        }) {
        // Each row is a plain TextView. Its padding is in pixels: 40 at the sides and 30 at the
        // top and bottom.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(40, 30, 40, 30) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem returns null for a placeholder that has not loaded, and the row then keeps
            // its old text.
            val order = getItem(position) ?: return
            (holder.itemView as TextView).text = Html.fromHtml(
                "${getString(R.string.order_hash)}${order.id} · ${order.status} · ${order.currency_symbol}${order.total}", Html.FROM_HTML_MODE_COMPACT)
            holder.itemView.setOnClickListener {
                // The order is set before the details fragment is added.
                orderViewModel.data.value = order
                addFragment(OrderDetailsFragment())
            }
        }
    }
}
