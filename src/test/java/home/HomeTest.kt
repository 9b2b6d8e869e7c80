/*
 * Checks the home dashboard, activity recreation, the card quantity buttons and the side menu
 * against the test server. Expected values come from the server's own data file,
 * stubs/storeserver/shop.json, so the checks follow that file. home() waits until the dashboard
 * has more than two children and the shimmer is hidden. section() then finds a section by its
 * title and waits for its cards. Waiting uses a local idleUntil that advances the main looper in
 * 20 ms steps and fails after 20 seconds.
 */
package home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.R
import app.fennetro.android.Screens
import app.fennetro.android.TestStore
import app.fennetro.android.databinding.ItemHomeSectionBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The dashboard and the side menu against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Parsed once per test from a path relative to the working directory.
     */
    private val shop = JsonParser.parseString(File("stubs/storeserver/shop.json").readText()).asJsonObject

    /**
     * Each round advances the looper 20 ms, checks the condition, then sleeps 50 ms of real time.
     * The final assertTrue checks once more, so a condition that becomes true at the deadline
     * still passes.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /**
     * Depth first. EditTexts count because they are TextViews, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The home tab once its dashboard sections are shown. */
    private fun home(): HomeFragment {
        val activity = TestStore.server.let { Screens.start() as HomeActivity }
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Dashboard children from index 2 on are sections, which is why more than two children are
        // required.
        idleUntil("dashboard") { home.binding.llDashboard.childCount > 2 && !home.binding.cvShimmer.isShown }
        return home
    }

    private fun section(home: HomeFragment, label: String): RecyclerView {
        // The first two children are skipped and every later one is bound as a section layout.
        // single requires exactly one section with the label.
        val root = (2 until home.binding.llDashboard.childCount).map { home.binding.llDashboard.getChildAt(it) }
            .single { ItemHomeSectionBinding.bind(it).tvSectionTitle.text == label }
        val row = ItemHomeSectionBinding.bind(root).rvSection
        idleUntil("$label cards") { row.childCount > 0 }
        return row
    }

    @Test
    fun dashboardShowsServerProducts() {
        val home = home()
        // Sorts by comparing date_created as strings, newest first.
        val newest = shop.getAsJsonArray("products").map { it.asJsonObject }.sortedByDescending { it["date_created"].asString }
        val row = section(home, "New arrivals")
        // Shows at most six cards: with 9 server products the row holds 6, with 4 it holds 4.
        assertEquals(newest.size.coerceAtMost(6), row.adapter!!.itemCount)
        assertEquals(newest.first()["name"].asString, row.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        val onSale = section(home, "On sale").getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString()
        // The on-sale card must be some server product, and its title is used as the failure
        // message.
        assertTrue(onSale, newest.any { it["name"].asString == onSale })
    }

    @Test
    fun aRecreatedHomeShowsOneScreen() {
        TestStore.server.let { Screens.start() }
        // A second HomeActivity is built and recreated. Afterwards exactly one visible fragment
        // may sit in home_container, so restored and newly added screens must not pile up.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.id == R.id.home_container && it.isVisible })
        controller.destroy()
    }

    @Test
    fun plusAndMinusChangeTheCart() {
        val home = home()
        val card = section(home, "New arrivals").getChildAt(0)
        val quantity = card.findViewById<TextView>(R.id.amsTvQty)
        // single fails if the cart ever holds more than one line.
        fun cart() = ApiData.getInstance().getCartProducts(context).single().quantity
        // Looks the badge up again on every call and fails if badge 1 does not exist.
        val badge = { (home.activity as HomeActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(1)!! }

        card.findViewById<View>(R.id.imgAddToCart).performClick()
        idleUntil("added") { ApiData.getInstance().getCartProducts(context).isNotEmpty() }
        assertEquals("1", cart())
        assertEquals("1", quantity.text.toString())
        card.findViewById<View>(R.id.imgAddPlus).performClick()
        // Runs the click's posted work before the cart and label are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", cart())
        assertEquals("2", quantity.text.toString())
        idleUntil("badge") { badge().number == 2 }
        card.findViewById<View>(R.id.imgAddMinus).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", cart())
        assertEquals("1", quantity.text.toString())
        idleUntil("badge") { badge().number == 1 }
    }

    @Test
    fun sideMenuListsServerMenu() {
        val activity = TestStore.server.let { Screens.start() as HomeActivity }
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<SideMenuFragment>().single()
        // Flattens the menu tree depth first: A with children B and C gives [A, B, C]. Every item
        // must have a children array.
        fun titles(items: List<JsonObject>): List<String> = items.flatMap { listOf(it["title"].asString) + titles(it.getAsJsonArray("children").map { c -> c.asJsonObject }) }
        val menus = shop.getAsJsonObject("menus")
        val expected = titles(menus.getAsJsonArray("primary").map { it.asJsonObject }) + titles(menus.getAsJsonArray("secondary").map { it.asJsonObject })
        // Waits until the count matches, then compares the titles in order.
        idleUntil("menus") { texts(menu.binding.amsSideMenu).size == expected.size }
        assertEquals(expected, texts(menu.binding.amsSideMenu))
    }
}
