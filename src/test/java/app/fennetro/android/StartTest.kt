/*
 * Robolectric tests of the start-up path. Each test builds MainActivity from the launcher intent,
 * or goes through Screens.start, with the local store server running. The tests check which
 * fragment or activity the start lands on: the start fragment on a normal launch, a blocking sheet
 * on a rooted device, HomeActivity once the server answers, and the default-data fragment when the
 * server cannot be reached on a later start.
 */
package app.fennetro.android

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.google.gson.JsonParser
import fragments.StartFragment
import home.DefaultDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun launcherShowsStartFragment() {
        // Reading the lazy server starts it and sets store.url before the activity is built.
        TestStore.server
        val controller = Robolectric.buildActivity(MainActivity::class.java, Screens.launcherIntent()).setup()
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is StartFragment)
        controller.destroy()
    }

    @Test
    fun rootedDeviceShowsBlockingSheet() {
        // Installs a package whose presence makes the app treat the device as rooted. This is done
        // before MainActivity is created, so the check sees it on launch.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        val controller = Robolectric.buildActivity(MainActivity::class.java, Screens.launcherIntent()).setup()
        val activity = controller.get()
        // Runs the posted main-thread work so the bottom sheet transaction is committed before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetCommonFragment>().single()
        assertEquals("root", sheet.requireArguments().getString("bottom_sheet"))
        val sheetView = sheet.requireView() as ViewGroup
        // The sheet's root holds exactly three TextViews, which must show these strings in this
        // order. Any other kind of child makes the cast fail.
        assertEquals(listOf(R.string.lblRootedDeviceNotAllowed, R.string.msgRootDeviceConfirmation, R.string.lblRootedDeviceRemoveDestination).map(context::getString),
            (0 until sheetView.childCount).map { (sheetView.getChildAt(it) as TextView).text.toString() })
        // The container stays empty: a rooted device never gets the start fragment.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
        controller.destroy()
    }

    @Test
    fun startReachesHomeWithServerProducts() {
        val server = TestStore.server
        val activity = Screens.start()
        assertTrue(activity is HomeActivity)
        // Default data fetched during the start must carry the server's own URL as site_url. This
        // shows it came from this server.
        assertEquals(server.url, ApiData.getInstance().getDefaultData(context).site_url)
        assertNotNull(ApiData.getInstance().getSettingsData(context))
        val shop = JsonParser.parseString(File("stubs/storeserver/shop.json").readText()).asJsonObject
        val names = shop.getAsJsonArray("products").map { it.asJsonObject.get("name").asString }
        val shown = Screens.texts(activity)
        // Product names come from the same shop.json the server serves. The test passes if any one
        // of them appears among the screen's texts, and the failure message lists all shown texts.
        assertTrue(shown.toString(), names.any { it in shown })
    }

    @Test
    fun secondStartWithServerDownShowsOfflineScreen() {
        val server = TestStore.server
        assertTrue(Screens.start() is HomeActivity)
        // Nothing is expected to answer on this address. The second start therefore has to rely on
        // what the first start stored.
        System.setProperty("store.url", "http://127.0.0.1:1")
        try {
            val activity = Screens.start() as MainActivity
            // On a failed refresh, MainActivity stays up and shows DefaultDataFragment in
            // flFragment instead of moving on to HomeActivity.
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flFragment) is DefaultDataFragment)
        } finally {
            // Restores the server's URL even when the assertions fail, so later tests in the same
            // run still reach the server.
            System.setProperty("store.url", server.url)
        }
    }
}
