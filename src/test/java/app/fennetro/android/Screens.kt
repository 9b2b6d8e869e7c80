package app.fennetro.android

import android.app.Activity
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
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the program as a user sees it: activities started one from another, the main looper run until the screen settles. */
object Screens {
    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
    }

    /** Starts MainActivity and follows the activities it opens until the screen shown stays the same for 3 s; [onLeave] sees each activity left. */
    fun start(intent: Intent = launcherIntent(), timeoutMs: Long = 60_000, onLeave: (Activity) -> Unit = {}): Activity {
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + timeoutMs
        var shown = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) {
                onLeave(activity)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                since = System.currentTimeMillis()
                continue
            }
            val now = texts(activity).joinToString("\n")
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since > 3000) break
            Thread.sleep(100)
        }
        return activity
    }

    /** The texts on screen, from views and from Compose. */
    fun texts(activity: Activity): List<String> = ArrayList<String>().also { collect(activity.window.decorView, it) }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        // Compose lays out on draw, which Robolectric doesn't run
        if (view is ViewRootForTest) collect(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the activity's window into a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
