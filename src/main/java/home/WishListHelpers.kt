/*
 * Theme and list helpers. AppMyTheme wraps content in a plain MaterialTheme, and its theme and
 * colour arguments do not change it. The ShopHelper extensions give a null theme, the default
 * primary colour and the paragraph font. FlowCollectAction feeds paged products into a wishlist or
 * product list view.
 */
package home

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.paging.map
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import kotlinx.coroutines.flow.FlowCollector

/** The app's colours for its own Compose content. */
class CustomColors(val primary: Color)

object AppMyTheme {
    /**
     * Builds a new CustomColors on each read, from the current primary colour.
     */
    val customColors get() = CustomColors(AMSThemeColorUtils.getDefaultPrimaryColor())
}

@Composable
fun AppMyTheme(customTheme: Any?, customColors: CustomColors, content: @Composable () -> Unit) = MaterialTheme(content = content)

val ShopHelper.customTheme: Any? get() = null
val ShopHelper.customColors get() = AppMyTheme.customColors
fun ShopHelper.getCustomFontFamily(): FontFamily? = AMSFontUtils.getCurrentParagraphFont()

/** A wishlist change seen while hidden is shown now. */
fun WishListFragment.handlePendingRefresh() {
    // The flag is cleared before the refresh.
    pendingRefresh = false
    refreshList()
}

/** Hands each page of products to the screen's product list (kind 1: the wishlist or a product list, which keeps the products it was handed). */
class FlowCollectAction(private val owner: Fragment, private val kind: Int) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        // Any owner that is not a WishListFragment is cast to ProductListFragment, so only those
        // two types may be passed.
        val list: AMSProductListComposeView = if (owner is WishListFragment) owner.binding.amsProductListComposeView
        else (owner as ProductListFragment).binding.amsProductListComposeView
        // Every item must be a Value. A product list also adds each product to its products list
        // as the page is mapped; the wishlist keeps none.
        list.pagingAdapter.submitData(value.map { (it as Value).also { product -> (owner as? ProductListFragment)?.products?.add(product) }.toListValue() })
    }
}
