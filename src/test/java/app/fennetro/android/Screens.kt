/*
 * Test helpers that drive the app under Robolectric. start follows the chain of activities from
 * MainActivity, idleUntil and started poll the main looper against a deadline, and texts reads
 * visible text from both the view tree and Compose semantics. Queued main-thread work advances
 * only when these helpers idle the main looper, and every wait uses real time with short sleeps.
 */
package app.fennetro.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the program as a user sees it: activities started one from another, the main looper run until the screen settles. */
object Screens {
    /**
     * Uses the package's launcher intent, falling back to an explicit MAIN and LAUNCHER intent for
     * MainActivity when the package manager has none.
     */
    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
    }

    /** Starts MainActivity and follows the activities it opens until the screen shown stays the same for 3 s; [onLeave] sees each activity left. */
    fun start(intent: Intent = launcherIntent(), timeoutMs: Long = 60_000, onLeave: (Activity) -> Unit = {}): Activity {
        // setup runs the activity through create, start, resume and visible.
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + timeoutMs
        var shown = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // Runs queued main-thread work, such as posted callbacks, before the screen or started
            // intents are read.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes and returns the oldest intent this activity started.
            val next = shadowOf(activity).nextStartedActivity
            // Intents without a component, such as implicit ones, are dropped and the current
            // activity stays.
            if (next?.component != null) {
                onLeave(activity)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                // Switching activity restarts the 3 s settle timer.
                since = System.currentTimeMillis()
                continue
            }
            // The joined texts act as the screen's fingerprint: any change restarts the timer, and
            // 3 s without change ends the loop.
            val now = texts(activity).joinToString("\n")
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since > 3000) break
            Thread.sleep(100)
        }
        // After the timeout, the current activity is returned anyway without failing.
        return activity
    }

    /** The texts on screen, from views and from Compose. */
    fun texts(activity: Activity): List<String> = ArrayList<String>().also { collect(activity.window.decorView, it) }

    /**
     * Opt-in for measureAndLayoutForTest, an experimental Compose API.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun collect(view: View, out: MutableList<String>) {
        // Hidden views and all their children are skipped.
        if (!view.isShown) return
        // Compose lays out on draw, which Robolectric doesn't run
        if (view is ViewRootForTest) collect(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode, out)
        // Blank texts are left out.
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        // Children are visited in order, so texts come depth-first, parents before children.
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // A node's Text property may hold several strings; each non-blank one is added, then the
        // children in order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the activity's window into a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Forces a fixed 480 by 800 pixel layout before drawing, replacing whatever layout the
        // window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates missing parent directories; an existing file is overwritten.
        file.parentFile?.mkdirs()
        // Quality 100 has no effect for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the main looper until [done] holds, failing after [timeoutMs]. */
    fun idleUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each poll runs queued main-thread work before testing done.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        // done is checked once more after the deadline, so a condition met during the last sleep
        // still passes; otherwise the failure names what.
        assertTrue("timed out waiting for $what", done())
    }

    /** Waits until an activity of [type] is started and returns its intent. */
    fun started(from: Activity, type: Class<out Activity>): Intent {
        var found: Intent? = null
        idleUntil(type.simpleName) {
            // Each intent read here is consumed, so intents of other types are discarded while
            // searching.
            var next = shadowOf(from).nextStartedActivity
            while (found == null && next != null) {
                // Stops at the first match or when no started intents remain; later polls pick up
                // intents started since.
                if (next.component?.className == type.name) found = next else next = shadowOf(from).nextStartedActivity
            }
            found != null
        }
        // Non-null here, since idleUntil fails the test first when nothing matched.
        return found!!
    }

    /** The program from its start to HomeActivity, against the stand-in store. */
    fun home(): HomeActivity = TestStore.server.let { start() as HomeActivity }

    /** The visible fragment on top, once it is a [T]. */
    inline fun <reified T> top(activity: FragmentActivity): T {
        // Only the last visible fragment counts; if another one stays on top, the wait fails at
        // the timeout.
        idleUntil(T::class.java.simpleName) { activity.supportFragmentManager.fragments.lastOrNull { it.isVisible } is T }
        return activity.supportFragmentManager.fragments.last { it.isVisible } as T
    }

    /** Signs [username] in through the store, storing what the login screen stores. */
    fun signIn(username: String, password: String) = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        // The login and profile URLs come from the app's default data; any missing entry throws at
        // its !!.
        val urls = ApiData.getInstance().getDefaultData(context).api_version_info!!
        // Login is sent with empty headers. The profile request then authorizes with the returned
        // token type and access token, as in "Bearer abc".
        val login = api.login(urls.api_ams_wc_post_login!!.apiUrl!!, hashMapOf(), hashMapOf("username" to username, "password" to password))
        val profile = api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, hashMapOf("Authorization" to "${login.token_type} ${login.access_token}"))
        ApiData.getInstance().setLoginData(context, login)
        ApiData.getInstance().setUserProfileData(context, Gson().toJson(profile))
        // commit writes synchronously, so the flag is stored before later steps read it.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
    }
}
