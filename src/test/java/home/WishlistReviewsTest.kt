/*
 * Robolectric and Compose tests of the wishlist and of product reviews on the HomeActivity from
 * Screens.home(). Wishlist state is read from ApiData.getWishListData(context) as product ids in
 * string form, such as "104". Review counts are read straight from the server through
 * getReviewRating, so the screen and the store can be compared. Helpers open a product page by id
 * (details), fill and submit the review form (reviewForm), tap a button by its content description
 * on a named row (heart), and read a product's four-star count (fourStars). Guest and signed-in
 * paths differ only in whether signIn runs first.
 */
package home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.R
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.home
import app.fennetro.android.Screens.top
import app.fennetro.android.Screens.signIn
import app.fennetro.android.TestStore
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.ui.activities.HomeActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The wishlist and product reviews, against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class WishlistReviewsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The endpoint table from the default data. The !! makes a test fail at once if it is missing.
     */
    private val urls get() = ApiData.getInstance().getDefaultData(context).api_version_info!!
    /**
     * A new API client is built on each access. Tests use it only for direct, blocking reads.
     */
    private val api get() = RemoteDataSource().buildApi(ApiInterface::class.java)

    /**
     * Adds the product page for the id and waits until its view model holds the loaded details, so
     * its bindings and wishlist state are ready.
     */
    private fun details(home: HomeActivity, id: Long): ProductDetailsFragment {
        val details = ProductDetailsFragment().apply { arguments = bundleOf("product_id" to id) }
        home.addFragment(details, true)
        idleUntil("product $id") { details.isAdded && details.viewModel.details.value != null }
        return details
    }

    /**
     * Blocks on one request for the product's star-rating totals and returns only its four-star
     * count.
     */
    private fun fourStars(productId: Long) = runBlocking {
        api.getReviewRating(urls.api_ams_wc_get_product_reviews_star_ratings!!.apiUrl!!, hashMapOf("product_id" to productId), hashMapOf()).four_star_ratings
    }

    /** Opens the review form from the product page and fills what is given. */
    private fun reviewForm(home: HomeActivity, productId: Long, text: String) {
        details(home, productId).binding.tvWriteReview.performClick()
        top<NewReviewFragmentNew>(home)
        // Taps the fourth of the empty stars, so the review is rated four. That is why the tests
        // compare four_star_ratings.
        compose.onAllNodesWithText("☆")[3].performSemanticsAction(SemanticsActions.OnClick)
        // Text fields come in composition order: name, email, then the review text.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Ann Lee")
        fields[1].performTextInput("ann@example.com")
        // With empty text the review field stays blank. reviewWithoutTextIsRefused relies on this.
        if (text.isNotEmpty()) fields[2].performTextInput(text)
        compose.onNodeWithText(context.getString(R.string.submit_review)).performSemanticsAction(SemanticsActions.OnClick)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loggedInUserAddsListsAndRemovesWishlistProduct() {
        val home = home()
        signIn("alice", "alice-pass-1")
        // Product 104 is the "Coffee Mug" that the waits below look for in the wishlist.
        details(home, 104).binding.ivWishlist.performClick()
        idleUntil("added") { "104" in ApiData.getInstance().getWishListData(context) }
        home.setBottomNavSelection(2)
        val wishlist = top<WishListFragment>(home)
        idleUntil("listed") { wishlist.binding.amsProductListComposeView.pagingAdapter.snapshot().items.any { it.itemTitle == "Coffee Mug" } }
        // The row's cart button moves it into the cart.
        heart(home, "Classic T-Shirt", "Add to cart")
        idleUntil("in the cart") { home.mBinding.bottomNavigation.getBadge(1)?.number == 1 }
        // The T-Shirt row's cart button must add id 101 once. The quantity is stored as the string
        // "1".
        assertEquals("1", ApiData.getInstance().getCartProducts(context).single { it.id == 101L }.quantity)

        val details = details(home, 104)
        // The reopened page must show the mug as wishlisted before the tap, so the tap removes it
        // rather than adding it.
        idleUntil("marked") { details.isWishlisted }
        details.binding.ivWishlist.performClick()
        idleUntil("removed") { "104" !in ApiData.getInstance().getWishListData(context) }
        // Closing the page leaves the wishlist on top, which must then drop the mug.
        home.removeFragment(details)
        idleUntil("unlisted") { wishlist.binding.amsProductListComposeView.pagingAdapter.snapshot().items.none { it.itemTitle == "Coffee Mug" } }
    }

    /** Taps the heart (or the button described) on the product's row in the list on top. */
    private fun heart(home: HomeActivity, title: String, button: String = context.getString(R.string.ams_views_wishlist)) {
        // Flattens a view tree, listing each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        idleUntil("row $title") { views(home.window.decorView).any { it is TextView && it.isShown && it.text == title } }
        // The last match in tree order is taken, so when screens are stacked the row on the one
        // added later wins. Its parent is treated as the row.
        val row = views(home.window.decorView).last { it is TextView && it.isShown && it.text == title }.parent as ViewGroup
        // single throws unless exactly one shown view in the row has that description. A missing
        // or duplicated button therefore fails the test.
        views(row).single { it.contentDescription == button && it.isShown }.performClick()
    }

    /** A heart tap on the product list and on the wishlist is stored. */
    @Test
    fun listsHeartTapsAreStored() {
        val home = home()
        signIn("bob", "bob-pass-2")
        home.addFragment(ProductListFragment().apply { arguments = bundleOf("product_url" to urls.api_ams_wc_get_search_products!!.apiUrl) }, true)
        val products = top<ProductListFragment>(home).binding.amsProductListComposeView.pagingAdapter
        idleUntil("products") { products.itemCount > 0 }
        Thread.sleep(1000) // the list's own profile fetch stores bob's empty wishlist
        shadowOf(Looper.getMainLooper()).idle()
        // Products are signed in and listed before the first item is taken. Its itemId is the
        // string that the wishlist checks compare.
        val first = products.snapshot().items.first()
        heart(home, first.itemTitle!!)
        idleUntil("added") { first.itemId!! in ApiData.getInstance().getWishListData(context) }
        // Tab 2 is the wishlist, where the same row's heart must remove the product that was just
        // added.
        home.setBottomNavSelection(2)
        heart(home, first.itemTitle!!)
        idleUntil("removed") { first.itemId!! !in ApiData.getInstance().getWishListData(context) }
    }

    @Test
    fun guestWishlistTapOpensLogin() {
        val home = home()
        details(home, 104).binding.ivWishlist.performClick()
        // A guest tap must put LoginFragment on top; top fails if it does not.
        top<LoginFragment>(home)
    }

    @Test
    fun newReviewAppearsInListAndStarCounts() {
        val home = home()
        // Read from the server before the form is sent. For example, a count of 2 must become 3,
        // both on the server and in the list's view model.
        val before = fourStars(108)
        reviewForm(home, 108, "Sturdy bag, holds a lot")
        val list = top<ReviewsFragmentNew>(home)
        idleUntil("review shown") { compose.onAllNodesWithText("Sturdy bag, holds a lot").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(before + 1, fourStars(108))
        // The list's star totals arrive as a Resource.Success. Until that value is loaded, the
        // cast gives null and the wait continues.
        idleUntil("star counts") { (list.viewModel.reviews.value as? app.fennetro.android.network.Resource.Success<*>)?.value != null }
        assertEquals(before + 1, ((list.viewModel.reviews.value as app.fennetro.android.network.Resource.Success<*>).value
            as app.fennetro.android.network.models.reviewRating.ReviewRatingData).four_star_ratings)
    }

    @Test
    fun reviewWithoutTextIsRefused() {
        val home = home()
        val before = fourStars(107)
        reviewForm(home, 107, "")
        // A blank review must be refused with this toast. The server count must stay the same and
        // the form must stay on top.
        assertEquals(context.getString(R.string.please_write_a_review), ShadowToast.getTextOfLatestToast())
        assertEquals(before, fourStars(107))
        top<NewReviewFragmentNew>(home)
    }
}
