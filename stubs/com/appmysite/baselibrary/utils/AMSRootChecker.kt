// Stands in for the maker's UI library: tells whether the device looks rooted.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.os.Build
import java.io.File

object AMSRootChecker {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    )
    private val rootApps = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser")

    /** A test-keys build, an su binary in a usual place, or a root manager app installed. */
    fun isDeviceRooted(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() } ||
            rootApps.any { runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess }
}
