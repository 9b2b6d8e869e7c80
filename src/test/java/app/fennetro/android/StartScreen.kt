/*
 * Starts the app from its launcher intent against the local store server and reports what it
 * reached. It prints each activity with its fragments, lists the texts of the final screen, and
 * saves a PNG of that screen.
 */
package app.fennetro.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command: the program from its launcher intent against the stand-in store; prints the screen and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        println("store: " + TestStore.server.url)
        // Prints the activity's class name and the class names of its fragments. The cast to
        // FragmentActivity throws if a plain Activity is passed.
        val screen = { a: android.app.Activity -> println("screen: " + a.javaClass.simpleName + " " + (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.map { it.javaClass.simpleName }) }
        val activity = Screens.start(onLeave = screen)
        screen(activity)
        Screens.texts(activity).forEach { println("  $it") }
        // The folder comes from the screenshot.dir system property and falls back to target.
        val file = File(System.getProperty("screenshot.dir", "target"), "screenshot.png")
        Screens.screenshot(activity, file)
        println("screenshot: " + file.absolutePath)
    }
}
