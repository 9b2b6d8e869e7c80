/*
 * Exercises the post list, local and account bookmarks, the pages list, the blog categories
 * section and the offline post search by opening fragments in HomeActivity under Robolectric. The
 * activity is built here after the default data is fetched from the test server. After every
 * navigation, settle runs the main looper until the visible text stops changing. Views are found
 * by walking the whole decor view tree and keeping only shown ones. Page bodies are read from the
 * Robolectric WebView shadow's last loadDataWithBaseURL call.
 */
package home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.R
import app.fennetro.android.Screens
import app.fennetro.android.TestStore
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppConfig
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Posts, bookmarks, pages and the cached post search, through their screens against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** HomeActivity with the store's default data, as the start screen leaves it. */
    private fun home(): HomeActivity {
        // Fetches /default-data from the test server and stores it through ApiData. It is also
        // copied into AppConfig.defaultData, so both hold it before the activity is created.
        ApiData.getInstance().setDefaultData(context, URL(TestStore.server.url + "/default-data").readText())
        AppConfig.defaultData = ApiData.getInstance().getDefaultData(context)
        // setup() takes the activity through create, start and resume. settle then waits for the
        // first screen to finish loading.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { settle(it) }
    }

    /** Runs the main looper until the screen has shown the same texts for a second. */
    private fun settle(activity: HomeActivity) {
        // shown keeps the last joined text, and since is reset whenever that text changes. If the
        // text changes at 300 ms and then holds, the loop ends at about 1300 ms. After 20 seconds
        // it returns without failing.
        var shown = ""
        var since = System.currentTimeMillis()
        val end = since + 20_000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 1000) {
            // idleFor moves the looper clock 50 ms ahead and runs tasks due by then. The real
            // sleep gives background threads such as network calls time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Screens.texts(activity).joinToString("\n").let { if (it != shown) { shown = it; since = System.currentTimeMillis() } }
            Thread.sleep(50)
        }
    }

    private fun open(activity: HomeActivity, fragment: Fragment) {
        activity.addFragment(fragment, true)
        settle(activity)
    }

    /**
     * Lists the view and all its descendants in pre-order.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown drops views that are hidden or sit under a hidden ancestor.
     */
    private fun shown(activity: HomeActivity) = views(activity.window.decorView).filter { it.isShown }

    private fun click(activity: HomeActivity, text: String) {
        // last picks the final match in pre-order, so when several shown views carry the text, the
        // one latest in the tree is clicked. It throws if none match.
        shown(activity).last { it is TextView && it.text.toString() == text }.performClick()
        settle(activity)
    }

    /**
     * Takes the last shown WebView in the tree and returns the data of its latest
     * loadDataWithBaseURL call.
     */
    private fun pageContent(activity: HomeActivity) = shadowOf(shown(activity).filterIsInstance<WebView>().last()).lastLoadDataWithBaseURL.data

    @Test
    fun thePostListShowsTheStorePostsAndOpensOne() {
        val activity = home()
        open(activity, PostFragment())
        assertTrue(Screens.texts(activity).containsAll(listOf("We are open", "How to pick a hoodie size", "Winter offers", "Caring for leather")))
        click(activity, "We are open")
        // After the click the title is still shown, now on the post screen, and its body must be
        // in the WebView.
        assertTrue(Screens.texts(activity).contains("We are open"))
        assertTrue(pageContent(activity).contains("Our online shop is live."))
    }

    @Test
    fun aBookmarkedPostIsListedUnderBookmarksAfterARestart() {
        val activity = home()
        open(activity, BookmarkListFragment().apply { arguments = bundleOf("postId" to "302") })
        // Bookmarking stores the id from the "302" argument as a Long.
        click(activity, context.getString(R.string.ams_views_bookmark))
        assertEquals(listOf(302L), ApiData.getInstance().getBookmarkData(context))
        // A fresh activity has to read the bookmark from stored data. home() resets only the
        // default data, not bookmarks.
        activity.finish()
        val again = home()
        open(again, BookmarksFragment())
        assertTrue(Screens.texts(again).contains("How to pick a hoodie size"))
        assertFalse(Screens.texts(again).contains("Caring for leather"))
    }

    @Test
    fun aSignedInUsersBookmarkIsKeptInTheStoreAndClearedThere() {
        val activity = home()
        val urls = ApiData.getInstance().getDefaultData(context).api_version_info!!
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val auth = runBlocking { api.login(urls.api_ams_wc_post_login!!.apiUrl!!, hashMapOf(), hashMapOf("username" to "alice", "password" to "alice-pass-1")) }
            .also { ApiData.getInstance().setLoginData(context, it) }.let { hashMapOf("Authorization" to "${it.token_type} ${it.access_token}") }
        // commit writes synchronously, so the fragments opened next see the flag.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
        // Each call fetches the profile again, so every assertion reads the server's current
        // bookmarks.
        val stored = { runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, auth).ams_bookmarks } }
        open(activity, BookmarkListFragment().apply { arguments = bundleOf("postId" to "302") })
        click(activity, context.getString(R.string.ams_views_bookmark))
        assertEquals(listOf(302L), stored())
        open(activity, BookmarksFragment())
        click(activity, context.getString(R.string.ams_views_clear))
        assertEquals(emptyList<Long>(), stored())
        // Clearing must empty the server's list and the local one.
        assertEquals(emptyList<Long>(), ApiData.getInstance().getBookmarkData(context))
    }

    @Test
    fun aSearchOverTheCachedPostsFindsOneByTitle() {
        val activity = home()
        open(activity, PostFragment())
        // The first open fills the post cache online. The second, in offline mode, has to list and
        // search the cached posts.
        AppConfig.setOfflineMode(context, true)
        open(activity, PostFragment())
        shown(activity).filterIsInstance<EditText>().last().run {
            setText("open")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // The search result is read only after settle.
        settle(activity)
        assertTrue(Screens.texts(activity).contains("We are open"))
        assertFalse(Screens.texts(activity).contains("Winter offers"))
    }

    @Test
    fun thePagesListOpensAPagesContent() {
        val activity = home()
        open(activity, PageListFragment())
        assertTrue(Screens.texts(activity).containsAll(listOf("About us", "FAQ", "Privacy policy")))
        compose.onNodeWithText("Privacy policy").performClick()
        settle(activity)
        assertTrue(pageContent(activity).contains("We keep only what your orders need."))
    }

    @Test
    fun homesBlogCategoriesViewAllListsThemAndOpensACategorysPosts() {
        // Uses the shared Screens.home instead of the local home(), then waits until the section
        // heading is shown.
        val activity = Screens.home()
        Screens.idleUntil("blog categories") { shown(activity).any { it is TextView && it.text.toString() == "Blog categories" } }
        (shown(activity).last { it is TextView && it.text.toString() == "Blog categories" }.parent as View).findViewById<View>(R.id.tvSectionMore).performClick()
        Screens.top<BlogPostFragment>(activity)
        settle(activity)
        assertTrue(Screens.texts(activity).containsAll(listOf("Blog categories", "News", "Guides", "Offers")))
        compose.onNodeWithText("Guides").performClick()
        Screens.top<PostFragment>(activity)
        settle(activity)
        assertTrue(Screens.texts(activity).containsAll(listOf("How to pick a hoodie size", "Caring for leather")))
        // The Guides category must leave out posts from other categories.
        assertFalse(Screens.texts(activity).contains("We are open"))
    }
}
