/*
 * Runs JUnit test classes from the command line, printing progress with TextListener. It exits
 * with 0 when all pass and 1 otherwise.
 */
package app.fennetro.android

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** Starts the program under Robolectric: runs StartScreen (or the classes named in args) through JUnitCore. */
fun main(args: Array<String>) {
    // Set before any test class runs, so Robolectric instruments the Android jars itself instead
    // of using preinstrumented ones.
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // Class.forName throws for a name that is not on the classpath.
    val classes = (if (args.isEmpty()) arrayOf(StartScreen::class.java.name) else args).map { Class.forName(it) }
    val result = JUnitCore().apply { addListener(org.junit.internal.TextListener(System.out)) }.run(*classes.toTypedArray())
    // Robolectric and Compose leave non-daemon threads that exec:java would wait for
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
