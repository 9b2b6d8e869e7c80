/*
 * Keeps one store server for all tests: the first read of server starts it on shop.json and sets
 * store.url, and later reads return that same server.
 */
package app.fennetro.android

import storeserver.StoreServer
import java.io.File

/** Starts the stand-in store server once and points the app at it through the `store.url` setting. */
object TestStore {
    val server: StoreServer by lazy {
        StoreServer.start(File("stubs/storeserver/shop.json")).also { System.setProperty("store.url", it.url) }
    }
}
