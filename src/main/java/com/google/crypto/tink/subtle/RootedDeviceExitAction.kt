/*
 * When invoked, ends the app's own process at once, whatever the kind.
 */
package com.google.crypto.tink.subtle

/** The rooted-device sheet's button (kind 9): the app closes. */
class RootedDeviceExitAction(private val kind: Int) : () -> Unit {
    override fun invoke() = android.os.Process.killProcess(android.os.Process.myPid())
}
