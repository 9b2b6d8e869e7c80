// Stands in for the maker's library: a product list with its count, filter, sort and grid buttons, rows with a wishlist heart and a cart button, pull to refresh, a progress bar and its empty and time-out messages.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.R

class AMSProductListComposeView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: AMSProductListener? = null
    private var grid = true
    private var wishlist = false
    private var imageShape = ""
    private var imageRatio = ""
    private val countText = TextView(context)
    private val filter = button(R.string.ams_views_filter) { listener?.onFilterClicked() }
    private val sort = button(R.string.ams_views_sort) { listener?.onSortingClicked() }
    private val layoutButton = button(R.string.ams_views_list) { showGrid(!grid); listener?.toggleProductsUi(grid) }
    /**
     * The products shown; the screen submits its pages here. A heart adds its product to the wishlist, or on the wishlist
     * removes it (its row leaves once the screen reports success); a cart button adds one of its product to the cart.
     */
    val pagingAdapter: AMSRelatedProductsPagingAdapter = AMSRelatedProductsPagingAdapter({ listener?.openProductDetails(it) },
        { listener?.wishlistClicked(it.itemId.orEmpty(), !wishlist) { success -> if (success && wishlist) pagingAdapter.refresh() } }) { listener?.addToCart(it, 1) }
    private val list = RecyclerView(context).apply { adapter = pagingAdapter }
    private val refresh = SwipeRefreshLayout(context).apply { setOnRefreshListener { listener?.refreshList() } }
    private val progress = ProgressBar(context).apply { isVisible = false }
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        isVisible = false
        setOnClickListener { listener?.onRefreshButtonClick() }
    }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(32, 0, 16, 0)
            addView(countText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(filter)
            addView(sort)
            addView(layoutButton)
        })
        refresh.addView(list)
        addView(FrameLayout(context).apply {
            addView(refresh)
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(message, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        filter.isVisible = false
        sort.isVisible = false
        showGrid(true)
        pagingAdapter.addLoadStateListener {
            if (it.source.refresh !is LoadState.Loading) {
                progress.isVisible = false
                refresh.isRefreshing = false
            }
        }
    }

    private fun button(text: Int, onClick: () -> Unit) = Button(context).apply {
        setText(text)
        setOnClickListener { onClick() }
    }

    private fun showGrid(grid: Boolean) {
        this.grid = grid
        list.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        layoutButton.setText(if (grid) R.string.ams_views_list else R.string.ams_views_grid)
    }

    private fun showMessage(text: Int?) {
        progress.isVisible = false
        message.isVisible = text != null
        text?.let { message.setText(it) }
        refresh.isVisible = text == null
    }

    fun setListener(listener: AMSProductListener) {
        this.listener = listener
    }

    fun setImageShape(shape: String) {
        imageShape = shape
    }

    fun setImageRatio(ratio: String) {
        imageRatio = ratio
    }

    fun isWishlist(wishlist: Boolean) {
        this.wishlist = wishlist
    }

    /** A load starts: the progress bar shows, or the pull-to-refresh spinner when [refreshing] (the list then loads again). */
    fun updateData(refreshing: Boolean) {
        showMessage(null)
        refresh.isRefreshing = refreshing
        progress.isVisible = !refreshing
        if (refreshing) pagingAdapter.refresh()
    }

    fun isPostRefreshing(refreshing: Boolean) {
        refresh.isRefreshing = refreshing
    }

    /** Shows "[count] items", or nothing for an empty count. */
    fun count(count: String) {
        countText.text = if (count.isEmpty()) "" else context.getString(R.string.ams_views_count, count)
    }

    /** Marks the filter button while a filter is applied. */
    fun updateFilterIcon(active: Boolean) {
        filter.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
    }

    fun hideProgressBar() {
        progress.isVisible = false
    }

    fun showTimeOut(show: Boolean) = showMessage(if (show) R.string.ams_screens_timeout else null)

    fun clearProductList() {
        findViewTreeLifecycleOwner()?.let { pagingAdapter.submitData(it.lifecycle, PagingData.empty()) }
    }

    /** Loads the products again. */
    fun updatedRelatedProductsList() = pagingAdapter.refresh()

    @Composable
    fun SetTimeOut(show: Boolean = true) = SideEffect { showTimeOut(show) }

    @Composable
    fun CreateEmptyProducts() = SideEffect { showMessage(R.string.ams_views_no_products) }

    /** Lays the products out in a grid or a list, with the filter and sort buttons and the rows' cart buttons when asked. */
    @Composable
    fun createProductList(isGrid: Boolean, showFilter: Boolean, showSort: Boolean, showAddToCart: Boolean = false) = SideEffect {
        pagingAdapter.showCart = showAddToCart
        showGrid(isGrid)
        filter.isVisible = showFilter
        sort.isVisible = showSort
        showMessage(null)
    }
}
