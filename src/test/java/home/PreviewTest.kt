/*
 * Robolectric tests of signing in with an admin token by three paths: a deep link opened in
 * MainActivity, a token pushed over a local Pusher server to LoginService, and the same push to
 * LoginWorkerClass. Each path must put the token in both API.AMSAdminToken and the "admin_token"
 * preference, and then start AuthActivity. The apps list and logout are tested from an
 * AuthActivity built directly. After each test the token is emptied and the Pusher host and key
 * properties are cleared.
 */
package home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.started
import app.fennetro.android.TestStore
import app.fennetro.android.network.API
import app.fennetro.android.services.LoginService
import app.fennetro.android.services.LoginWorkerClass
import androidx.work.testing.TestListenableWorkerBuilder
import pusherserver.PusherServer
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.MainActivity
import app.fennetro.helpers.PreferenceWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The preview's sign-in with a token. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun noAdminToken() {
        API.AMSAdminToken = ""
        System.clearProperty("pusher.host")
        System.clearProperty("pusher.key")
    }

    @Test
    fun deepLinkStoresTokenAndOpensAuth() {
        // The value is discarded. The line runs whatever reading TestStore.server sets up, and it
        // does so before any activity is built.
        TestStore.server
        // MainActivity is expected to read the "access_token" query parameter from this link, so
        // "T" is the token checked below.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("shop://login?access_token=T"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // started gives the Intent that MainActivity launched for AuthActivity, which must pass
        // the token on under the "token" extra.
        val auth = started(main, AuthActivity::class.java)
        assertEquals("T", auth.getStringExtra("token"))
        assertEquals("T", API.AMSAdminToken)
        assertEquals("T", PreferenceWriter(context).getString("admin_token", ""))
    }

    @Test
    fun appsListAndLogout() {
        TestStore.server
        API.AMSAdminToken = "T"
        // Builds the state the deep-link test leaves behind: the token is set globally and is also
        // passed as the extra.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(context, AuthActivity::class.java).putExtra("token", "T")).setup().get()
        var apps: MyAppsFragment? = null
        // idleUntil re-runs the block until it returns true. The block records the fragment on
        // each pass, so apps holds the MyAppsFragment once "Shop Outlet" is on screen.
        idleUntil("apps") { apps = auth.supportFragmentManager.fragments.filterIsInstance<MyAppsFragment>().firstOrNull(); Screens.texts(auth).contains("Shop Outlet") }
        assertTrue(Screens.texts(auth).contains("Shop"))
        apps!!.binding.btnLogout.performClick()
        started(auth, MainActivity::class.java)
        assertEquals("", API.AMSAdminToken)
        // The default here is null, so this passes only if logout writes an empty string. If
        // logout removed the key, null would come back and the assertion would fail.
        assertEquals("", PreferenceWriter(context).getString("admin_token", null))
    }

    /** The stand-in Pusher sends a token to what [subscribe] started: it is stored and AuthActivity opens. */
    private fun tokenOverPusher(subscribe: () -> Unit) {
        // Runs subscribe() against a local Pusher server, sends the login event, then waits for
        // the token to be stored and for AuthActivity to start. The server is stopped in finally,
        // even when an assertion fails.
        val pusher = PusherServer.begin()
        try {
            // These are set before subscribe() runs, so whatever it starts sees the local server's
            // host, port and key.
            System.setProperty("pusher.host", "127.0.0.1")
            System.setProperty("pusher.port", pusher.port.toString())
            System.setProperty("pusher.key", "key")
            subscribe()
            // The payload nests the token as token.accessToken. It goes on the channel
            // LoginService.channel gives for this context.
            assertTrue(pusher.trigger(LoginService.channel(context), LoginService.EVENT, "{\"token\":{\"accessToken\":\"T\"}}", 5000))
            idleUntil("stored token") { PreferenceWriter(context).getString("admin_token", "") == "T" }
            assertEquals("T", API.AMSAdminToken)
            val app = shadowOf(context as android.app.Application)
            // The launch is awaited by polling. nextStartedActivity is read every 50 ms until it
            // gives an Intent or 5000 ms pass. If it is still null at the end, the assertion below
            // fails.
            val end = System.currentTimeMillis() + 5000
            var next = app.nextStartedActivity
            while (next == null && System.currentTimeMillis() < end) { Thread.sleep(50); next = app.nextStartedActivity }
            assertEquals(AuthActivity::class.java.name, next?.component?.className)
        } finally {
            pusher.stop()
        }
    }

    @Test
    fun pusherTokenReachesServiceListener() = tokenOverPusher {
        // The service is created and then sent one start command (flags 0, start id 1) so that it
        // subscribes.
        Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1)
    }

    @Test
    fun pusherTokenReachesWorkerListener() = tokenOverPusher {
        // doWork() is called directly on a built worker, with no WorkManager scheduling.
        TestListenableWorkerBuilder<LoginWorkerClass>(context).build().doWork()
    }
}
