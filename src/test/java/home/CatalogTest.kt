/*
 * Drives the catalog screens of HomeActivity under Robolectric and checks category lists, search,
 * sorting, filtering, wishlist sync, product details and the cart against the test server's data.
 * Each test gets the home screen from Screens.home, then reaches or pushes a fragment and reads
 * its state directly: the paging adapter's snapshot, the details view model, or the cart stored by
 * ApiData. The helpers follow one pattern: wait until the data has arrived, then read it. Cart
 * checks go through cartLine, which expects exactly one stored line per product id.
 */
package home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.R
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.home
import app.fennetro.android.Screens.top
import app.fennetro.android.TestStore
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.ui.activities.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Issues 8 and 21: product lists, search, categories, filter and sort, product details, against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    /**
     * An empty compose rule launches nothing itself; it attaches to the Compose hierarchy the
     * activity builds, so node queries reach into the fragments' compose views.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Read again on every use. The !! fails the test at once if the stored default data carries no
     * version info.
     */
    private val urls get() = ApiData.getInstance().getDefaultData(context).api_version_info!!

    /**
     * Only pages already held in the adapter's snapshot count, and items without a title stay in
     * the list as nulls.
     */
    private fun titles(list: ProductListFragment) = list.binding.amsProductListComposeView.pagingAdapter.snapshot().items.map { it.itemTitle }

    /** The titles once the list has loaded and stays the same. */
    private fun loaded(list: ProductListFragment, expected: Int? = null): List<String?> {
        // Requiring isAdded keeps a detached fragment from passing. With expected set, a first
        // partial page is not enough: loaded(list, 4) keeps waiting while only 2 of the 4 titles
        // are present.
        idleUntil("products") { list.isAdded && titles(list).isNotEmpty() && (expected == null || titles(list).size == expected) }
        return titles(list)
    }

    private fun details(home: HomeActivity, id: Long): ProductDetailsFragment {
        val details = ProductDetailsFragment().apply { arguments = bundleOf("product_id" to id) }
        home.addFragment(details, true)
        // The wait ends when the view model holds details, not when the views are laid out, so
        // callers wait separately for the views they click.
        idleUntil("product $id") { details.isAdded && details.viewModel.details.value != null }
        return details
    }

    /**
     * single throws when the product has no cart line or has several, so every quantity assertion
     * also checks that adds were merged into one line.
     */
    private fun cartLine(id: Long) = ApiData.getInstance().getCartProducts(context).single { it.id == id }

    @Test
    fun categoryFromHomeShowsItsProducts() {
        val home = home()
        // The launcher is built from the first HomeFragment and called with three strings. It has
        // to leave a ProductListFragment on top holding exactly the two expected products.
        ProductListLauncher(home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first())("16", "Accessories", "2")
        val list = top<ProductListFragment>(home)
        assertEquals(setOf("Leather Belt", "Canvas Tote Bag"), loaded(list).toSet())
    }

    /** The views under [root] whose text (or, with [flag], content description) holds [text]. */
    private fun find(root: View, text: String, flag: Int = View.FIND_VIEWS_WITH_TEXT) = ArrayList<View>().also { root.findViewsWithText(it, text, flag) }

    @Test
    fun searchFromHomeTitleBarFindsProductsByName() {
        val home = home()
        // The search entry is matched by its visible text inside the title bar, and single
        // requires exactly one such view.
        find(top<HomeFragment>(home).binding.amsTitleBar, context.getString(R.string.ams_views_search)).single().performClick()
        val search = top<SearchFragment>(home)
        search.binding.etSearch.setText("lamp")
        // Sending IME_ACTION_SEARCH acts like pressing the keyboard's search key. Passing search
        // to loaded works because SearchFragment is a ProductListFragment.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Desk Lamp"), loaded(search))
        search.binding.etSearch.setText("xyzzy")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // An empty result has no titles, so loaded would never finish. The wait lets Compose
        // settle and then looks for the no-products message among the screen texts.
        idleUntil("no products") { compose.waitForIdle(); context.getString(R.string.ams_views_no_products) in Screens.texts(home) }
    }

    @Test
    fun cartButtonOnAListCardAddsTheProduct() {
        val home = home()
        idleUntil("categories") { find(home.window.decorView, "Shop by category").isNotEmpty() }
        // The heading's parent holds its view-all link, so the second search is limited to that
        // parent and matches a single view.
        find(find(home.window.decorView, "Shop by category").single().parent as View, context.getString(R.string.view_all)).single().performClick()
        top<fragments.CategoryListFragment>(home)
        // The category list is drawn by Compose, so the test waits up to 20 seconds for its nodes
        // before clicking the Home category.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Clothing").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Home").performClick()
        val list = top<ProductListFragment>(home)
        assertEquals(setOf("Coffee Mug", "Limited Edition Print", "Desk Lamp"), loaded(list, 3).toSet())
        val first = list.binding.amsProductListComposeView.pagingAdapter.snapshot().items.first()
        // The card is the parent of its title view. The cart button has no text, so it is found by
        // content description within that card only.
        val row = find(list.binding.amsProductListComposeView, first.itemTitle!!).single().parent as View
        find(row, "Add to cart", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).single().performClick()
        // Quantities are stored as strings, so "1" is compared as text.
        assertEquals("1", cartLine(first.itemId!!.toLong()).quantity)
    }

    @Test
    fun filterAndSortChangeTheList() {
        val home = home()
        // Opens a list for category 15 directly, with its own filter URL and title, rather than
        // navigating to it.
        home.addFragment(ProductListFragment().apply {
            arguments = bundleOf("product_url" to "${urls.api_ams_wc_get_search_products!!.apiUrl}?category=15",
                "filter_url" to "${urls.api_ams_wc_get_product_attributes_and_terms!!.apiUrl}?category=15", "productListTitle" to "Clothing")
        }, true)
        val list = top<ProductListFragment>(home)
        assertEquals(4, loaded(list, 4).size)
        list.onSortingClicked()
        // Picks the sixth entry (index 5) of the most recent dialog. The order it must produce is
        // asserted two lines below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5)
        // Only the first title is waited on. The next line then checks the full order.
        idleUntil("sorted") { titles(list).firstOrNull() == "Hoodie" }
        assertEquals(listOf("Hoodie", "Leather Belt", "Classic T-Shirt", "Canvas Tote Bag"), titles(list))

        list.onFilterClicked()
        val filter = top<ProductFilterFragment>(home)
        // The filter compose view's first child must be a LinearLayout whose children are all
        // CheckBoxes, or the casts fail.
        val rows = filter.binding.filterComposeView.getChildAt(0) as LinearLayout
        idleUntil("filters") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) as CheckBox }.single { it.text == "Color: White" }.isChecked = true
        filter.binding.btnApply.performClick()
        // The wait ends only when the list is exactly this one title.
        idleUntil("filtered") { titles(list) == listOf("Classic T-Shirt") }
    }

    @Test
    fun signedInListStoresTheServersWishlist() {
        val home = home()
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        // Logs in through the real API client and stores the response, so the list fragment opened
        // next sees a signed-in user.
        ApiData.getInstance().setLoginData(context, runBlocking {
            api.login(urls.api_ams_wc_post_login!!.apiUrl!!, hashMapOf(), hashMapOf("username" to "alice", "password" to "alice-pass-1")) })
        home.addFragment(ProductListFragment().apply { arguments = bundleOf("product_url" to "${urls.api_ams_wc_get_search_products!!.apiUrl}?category=15") }, true)
        // Comparing sets ignores order and duplicates in the stored wishlist.
        idleUntil("wishlist") { ApiData.getInstance().getWishListData(context).toSet() == setOf("101", "103") }
    }

    @Test
    fun variationAddedTwiceIsCountedInTheCart() {
        val home = home()
        val details = details(home, 102)
        // The colour and size choices come from the loaded variations, so both the list and its
        // adapter must be present before clicking.
        idleUntil("variations") { details.variationsList.isNotEmpty() && details.binding.rvVariations.adapter != null }
        compose.onNodeWithText("Blue").performClick()
        compose.onNodeWithText("L").performClick()
        // The add button is only waited for once a colour and a size are chosen.
        idleUntil("variation chosen") { details.binding.btnAddCart.isShown }
        details.binding.btnAddCart.performClick()
        details.binding.btnAddCart.performClick()
        // Runs the work the clicks posted to the main looper before the cart is read.
        shadowOf(Looper.getMainLooper()).idle()
        val line = cartLine(102)
        assertEquals("1023", line.variationId)
        assertEquals("2", line.quantity)
        // After two adds of one variation, the details header shows 1 while the navigation badge
        // at index 1 must reach 2.
        assertEquals("1", details.binding.tvCartCount.text)
        idleUntil("badge") { home.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(1)!!.number == 2 }
    }

    @Test
    fun addingMoreThanTheStockIsRefused() {
        val home = home()
        val details = details(home, 105)
        idleUntil("add button") { details.binding.btnAddCart.isShown }
        // Four adds, each followed by idling the looper. The quantity must stop at 3, so the
        // fourth add has to be refused.
        repeat(4) {
            details.binding.btnAddCart.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("3", cartLine(105).quantity)
    }
}
