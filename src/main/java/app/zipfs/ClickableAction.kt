package app.zipfs

import android.os.Build
import app.fennetro.android.databinding.FragmentMyAppsBinding
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.MainActivity
import com.appmysite.baselibrary.utils.CommonUtils
import files.FileUtils
import fragments.ChildFragment
import fragments.FilePickerFragment
import fragments.HostFragment
import fragments.MyAppsFragment
import lazylist.ItemInfo
import lazylist.ListStateHolder
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.ZipFileSystem
import okio.buffer
import repository.ContentRepository
import repository.ContentSearchRepository
import repository.DetailRepository
import repository.FormRepository
import repository.InfoRepository
import repository.ListingRepository
import repository.LookupRepository
import repository.MyAppsRepository
import repository.PageRepository
import repository.SettingsRepository
import request.ContentRequest
import request.ContentSearchRequest
import request.DetailRequest
import request.FormRequest
import request.InfoRequest
import request.ListingRequest
import request.LookupRequest
import request.MyAppsRequest
import request.PageRequest
import request.SettingsRequest
import java.io.File
import java.io.IOException
import java.net.URI

/**
 * Each pair is a file system and the path used as its root. Jar-based systems come before
 * directory-based ones in the result.
 */
private fun ClassLoader.loadZipFileSystems(): List<Pair<FileSystem, Path>> {
    // Only classpath directories reached through file URLs are kept; any other protocol yields
    // nothing.
    val fromDirs = getResources("").toList().flatMap { url ->
        when (url.protocol) {
            "file" -> Pair(FileSystem.SYSTEM, FileUtils.toPath(File(url.toURI())))
            else -> null
        }?.let(::listOf) ?: emptyList()
    }

    // A jar on the classpath appears here as jar:file:...!/META-INF/MANIFEST.MF, so a jar without
    // a manifest is not found.
    val fromJars = getResources("META-INF/MANIFEST.MF").toList().flatMap { url ->
        val s = url.toString()
        when {
            s.startsWith("jar:file:") -> {
                val bang = s.indexOf("!")
                when (bang) {
                    -1 -> null
                    else -> {
                        // Index 4 drops the jar: prefix, and bang ends the jar's own file URI
                        // before the entry part.
                        val zipPath = FileUtils.toPath(File(URI.create(s.substring(4 /* "jar:".length */, bang))))
                        val fileSystem = FileSystem.SYSTEM
                        val zipFileSystem = fileSystem.openReadOnly(zipPath).use { handle ->
                            // Scan backwards for the end of central directory record.
                            var pos = handle.size() - 22
                            if (pos < 0) throw IOException("not a zip: size=${handle.size()}")
                            val min = maxOf(pos - 64 * 1024, 0L)
                            var buffer: BufferedSource
                            while (true) {
                                // Each step reopens at the new position. Every source opened here
                                // is closed except the matching one, which the next block reads on
                                // and closes.
                                buffer = handle.source(pos).buffer()
                                try {
                                    if (0x06054b50 == buffer.readIntLe())
                                        break
                                } catch (e: Throwable) {
                                    buffer.close()
                                    throw e
                                }
                                buffer.close()
                                pos--
                                if (pos < min) throw IOException("not a zip: end of central directory signature not found")
                            }
                            val centralDirectoryEnd = try {
                                // These are unsigned 16-bit fields, masked so that values above
                                // 32767 stay positive.
                                val disk = buffer.readShortLe().toInt() and 0xffff
                                val centralDirDisk = buffer.readShortLe().toInt() and 0xffff
                                val entryCount = buffer.readShortLe().toInt() and 0xffff
                                val totalEntryCount = buffer.readShortLe().toInt() and 0xffff
                                val entriesOnDisk = entryCount.toLong()
                                val entriesInTotal = totalEntryCount.toLong()
                                if (entriesOnDisk != entriesInTotal || disk != 0 || centralDirDisk != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the central directory size, which is not used.
                                buffer.skip(4L)
                                // Masked as unsigned 32-bit so that offsets past 2 GiB stay
                                // positive.
                                val centralDirectoryOffset = buffer.readIntLe().toLong() and 0xffffffffL
                                val commentLen = buffer.readShortLe().toInt() and 0xffff
                                EndOfCentralDirectory(entriesOnDisk, centralDirectoryOffset, commentLen)
                                    .also { buffer.readUtf8(commentLen.toLong()) }
                            } finally {
                                buffer.close()
                            }
                            val zip64CentralDirectoryEnd = run {
                                // The zip64 locator sits in the 20 bytes directly before the end
                                // record. Without room for it, the plain record is used.
                                if (pos - 20 <= 0) return@run centralDirectoryEnd
                                handle.source(pos - 20).buffer().use {
                                    if (0x07064b50 != it.readIntLe())
                                        return@use centralDirectoryEnd

                                    val diskWithTheStart = it.readIntLe()
                                    val zip64EndOffset = it.readLongLe()
                                    val totalNumberOfDisks = it.readIntLe()
                                    if (totalNumberOfDisks != 1 || diskWithTheStart != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    handle.source(zip64EndOffset).buffer().use { buffer ->
                                        val signature = buffer.readIntLe()
                                        if (signature != 0x06064b50) {
                                            throw IOException(
                                                "bad zip: expected ${ZipReader.hex(0x06064b50)} but was ${ZipReader.hex(signature)}"
                                            )
                                        }
                                        // Skips the record size and the two version fields.
                                        buffer.skip(12L)
                                        val diskNumber1 = buffer.readIntLe()
                                        val diskNumber2 = buffer.readIntLe()
                                        val entriesOnDisk = buffer.readLongLe()
                                        val entriesInTotal = buffer.readLongLe()
                                        if (entriesOnDisk != entriesInTotal || diskNumber1 != 0 || diskNumber2 != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the central directory size.
                                        buffer.skip(8L)
                                        val centralDirectoryOffset = buffer.readLongLe()
                                        EndOfCentralDirectory(
                                            entriesOnDisk,
                                            centralDirectoryOffset,
                                            centralDirectoryEnd.commentLength,
                                        )
                                    }
                                }
                            }
                            // Comes from the zip64 record when one is present, since the 32-bit
                            // field cannot hold larger offsets.
                            val centralDirectoryOffset = zip64CentralDirectoryEnd.centralDirectoryOffset

                            // Read the entries into a list.
                            val entries = mutableListOf<CentralDirectoryEntry>()
                            handle.source(centralDirectoryOffset).buffer().use {
                                for (i in 0 until zip64CentralDirectoryEnd.entryCount) {
                                    val entry = ZipReader.readEntry(it)
                                    // Every local header must lie before the central directory.
                                    if (entry.localHeaderOffset >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Unsupported entries are still read in full, so the stream is
                                    // positioned at the next entry.
                                    if (!FileUtils.isSupported(entry.path))
                                        continue
                                    entries += entry
                                }
                            }

                            // Build the index of entries.
                            ZipFileSystem(zipPath, fileSystem, ZipReader.buildIndex(entries))
                        }
                        Pair(zipFileSystem, ZipPaths.root)
                    }
                }
            }
            else -> null
        }?.let(::listOf) ?: emptyList()
    }

    return fromJars + fromDirs
}

// Several lambdas in one class: caseIndex selects the body, input is the value it captured.
class ClickableAction(
    val input: Any?,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * Indexes 0 to 17 pick a body, and any other index treats input as a ContentSearchRequest. An
     * input of the wrong type fails with ClassCastException.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> (input as ClassLoader).loadZipFileSystems()
        1 -> {
            val holder = input as ListStateHolder
            // Yields the last visible item whose offset is at most the measured value, or null if
            // no item qualifies.
            holder.listState.layoutInfo.visibleItemsInfo.asSequence().map(::ItemInfo)
                .lastOrNull { it.item.offset <= holder.measure(holder, it) }
        }
        2 -> (input as Array<*>).iterator()
        3 -> (input as List<*>).iterator()
        4 -> input
        5 -> {
            val activity = input as AuthActivity
            val fragment = activity.currentFragment
            // Only a current MyAppsFragment is refreshed; a null or different current fragment
            // falls back to showMyApps.
            if (fragment != null && fragment is MyAppsFragment) {
                (fragment.getBinding() as FragmentMyAppsBinding).amsMyApp.onRefreshApps()
            } else {
                activity.showMyApps()
            }
            // Returns Unit so that the caller always gets a non-null result from this branch.
            Unit
        }
        6 -> {
            val activity = input as MainActivity
            activity.allAps.performHapticFeedback(0)
            activity.openAllApps()
            Unit
        }
        7 -> {
            val utils = CommonUtils
            utils.showLogsError("[FilePicker] Permission request callback invoked")
            val permissions = ArrayList<String>()
            val sdkInt = Build.VERSION.SDK_INT
            val fragment = input as FilePickerFragment
            // From API 33, image access is requested as READ_MEDIA_IMAGES; older versions ask for
            // READ_EXTERNAL_STORAGE instead. CAMERA is checked on every version.
            if (sdkInt >= 33) {
                if (FilePickerFragment.needsPermission(fragment, "android.permission.READ_MEDIA_IMAGES")) {
                    permissions.add("android.permission.READ_MEDIA_IMAGES")
                }
            } else if (FilePickerFragment.needsPermission(fragment, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE")
            }
            if (FilePickerFragment.needsPermission(fragment, "android.permission.CAMERA")) {
                permissions.add("android.permission.CAMERA")
            }
            // The request is made only when at least one permission is missing, so an empty array
            // is never passed.
            if (permissions.isNotEmpty()) {
                utils.showLogsError("[FilePicker] Requesting permissions: $permissions")
                fragment.requestPermissions(permissions.toTypedArray(), fragment.permissionRequestCode)
            } else {
                utils.showLogsError("[FilePicker] No permissions to request")
            }
            Unit
        }
        8 -> {
            val child = ChildFragment()
            (input as HostFragment).openFragment(child)
            Unit
        }
        9 -> {
            val request = input as ListingRequest
            ListingRepository(
                request.api,
                request.url,
                request.params,
                request.listener,
                request.refresh,
                request.loadMore,
                request.cache,
                request.items,
                request.extraItems,
                request.query,
            )
        }
        10 -> {
            val request = input as FormRequest
            FormRepository(request.api, request.url, request.params, request.listener, request.body)
        }
        11 -> {
            val request = input as DetailRequest
            DetailRepository(
                request.api,
                request.url,
                request.params,
                request.id,
                request.refresh,
                request.cache,
                request.items,
            )
        }
        12 -> {
            val request = input as MyAppsRequest
            MyAppsRepository(request.api, request.url, request.listener)
        }
        13 -> {
            val request = input as LookupRequest
            LookupRepository(request.api, request.url, request.params, request.query, request.listener)
        }
        14 -> {
            val request = input as PageRequest
            PageRepository(request.api, request.url, request.params, request.listener)
        }
        15 -> {
            val request = input as SettingsRequest
            // defaultData must be non-null here, or !! throws NullPointerException.
            SettingsRepository(
                request.api,
                request.url,
                request.params,
                request.defaultData!!,
                request.listener,
                request.refresh,
                request.loadMore,
            )
        }
        16 -> {
            val request = input as ContentRequest
            // As above, a null defaultData throws NullPointerException.
            ContentRepository(
                request.api,
                request.url,
                request.params,
                request.defaultData!!,
                request.listener,
                request.refresh,
                request.loadMore,
            )
        }
        17 -> {
            val request = input as InfoRequest
            InfoRepository(request.api, request.url, request.params)
        }
        else -> {
            val request = input as ContentSearchRequest
            // As above, a null defaultData throws NullPointerException.
            ContentSearchRepository(
                request.api,
                request.url,
                request.params,
                request.defaultData!!,
                request.listener,
                request.refresh,
                request.loadMore,
                request.query,
            )
        }
    }
}
