// Stands in for the maker's library: a list of pages or categories under a heading with a cart badge, a progress bar and a time-out message; a tap hands the item to the listener.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.screens.AMSScreenView
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue

class AMSPageListView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    private var heading by mutableStateOf("")
    private var cartCount by mutableStateOf<String?>(null)
    private var loading by mutableStateOf(true)
    private var timedOut by mutableStateOf(false)
    private var hideList by mutableStateOf(false)
    private var rows by mutableStateOf(emptyList<Pair<AMSPageListValue, Int>>())
    private var withCount by mutableStateOf(false)
    private var paged by mutableStateOf<LazyPagingItems<AMSPageListValue>?>(null)
    private var pagingMode by mutableStateOf(false)
    private var onItemClick: (AMSPageListValue) -> Unit = {}
    private var onRefresh: View.OnClickListener? = null
    private var pagingContent by mutableStateOf<@Composable () -> Unit>({})

    init {
        show { Screen() }
    }

    /** Composes [content] (the screen's part that hands the view its paged items) with the list. */
    fun setContent(content: @Composable () -> Unit) {
        pagingContent = content
    }

    /** [onClick] gets the page or category tapped. */
    fun setListener(onClick: (AMSPageListValue) -> Unit) {
        onItemClick = onClick
    }

    /** A tap on the time-out message asks for the list again. */
    fun setRefreshListener(listener: View.OnClickListener) {
        onRefresh = listener
    }

    fun setTitleHeading(title: String) {
        heading = title
    }

    /** Shows [count] on the cart badge, or hides the badge unless [visibility] is View.VISIBLE. */
    fun setCartText(count: String, visibility: Int) {
        cartCount = count.takeIf { visibility == View.VISIBLE }
    }

    fun hideProgressBar() {
        loading = false
    }

    /** Shows the time-out message over the list, or in its place when [hideList]. */
    fun showTimeOut(hideList: Boolean = true) {
        loading = false
        timedOut = true
        this.hideList = hideList
    }

    /** Shows [items], each with its sub-pages (or the items naming it as parent) indented under it; [isCategory] adds their counts. */
    fun createPageList(items: List<AMSPageListValue>, isCategory: Boolean = false) {
        val ids = items.mapTo(HashSet()) { it.itemId }
        val out = ArrayList<Pair<AMSPageListValue, Int>>()
        fun add(item: AMSPageListValue, depth: Int) {
            out += item to depth
            (item.pageSubList ?: items.filter { it.parentId == item.itemId }).forEach { add(it, depth + 1) }
        }
        items.filter { it.parentId !in ids }.forEach { add(it, 0) }
        rows = out
        withCount = isCategory
        loading = false
        timedOut = false
    }

    fun createPageList(items: List<AMSPageListValue>, layout: AMSCategoryValue) = createPageList(items, true)

    /** Shows the pages as they load; in [pagingMode] a spinner ends the list while the next page loads. */
    @Composable
    fun createPagePagingList(items: LazyPagingItems<AMSPageListValue>, pagingMode: Boolean = false) = SideEffect {
        paged = items
        this.pagingMode = pagingMode
        loading = false
        timedOut = false
    }

    /** Shows [items] as they load, a spinner ending the list while the next page loads. */
    fun showPages(items: PagingData<AMSPageListValue>) = setContent {
        createPagePagingList(remember(items) { flowOf(items) }.collectAsLazyPagingItems(), true)
    }

    @Composable
    private fun Screen() = Column(Modifier.fillMaxSize()) {
        pagingContent()
        val cart = cartCount
        if (heading.isNotEmpty() || cart != null) {
            Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(heading, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                if (cart != null) BadgedBox({ Badge { Text(cart) } }) { Icon(Icons.Filled.ShoppingCart, null) }
            }
        }
        Box(Modifier.fillMaxSize()) {
            val paged = paged
            if (!(timedOut && hideList)) LazyColumn(Modifier.fillMaxSize()) {
                items(rows) { (page, depth) -> PageRow(page, depth) }
                if (paged != null) {
                    items(paged.itemCount) { i -> paged[i]?.let { PageRow(it, 0) } }
                    if (pagingMode && paged.loadState.append is LoadState.Loading) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                }
            }
            if (loading || paged?.loadState?.refresh is LoadState.Loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
            if (timedOut) Text(stringResource(R.string.ams_views_timeout), Modifier.align(Alignment.Center).clickable { onRefresh?.onClick(this@AMSPageListView) }.padding(32.dp), textAlign = TextAlign.Center)
        }
    }

    @Composable
    private fun PageRow(page: AMSPageListValue, depth: Int) {
        Row(Modifier.fillMaxWidth().clickable { onItemClick(page) }.padding(start = 16.dp + 16.dp * depth, end = 16.dp, top = 14.dp, bottom = 14.dp)) {
            Text(page.itemTitle.orEmpty(), Modifier.weight(1f))
            if (withCount) Text(page.count.orEmpty(), color = Color.Gray)
        }
        HorizontalDivider()
    }
}
