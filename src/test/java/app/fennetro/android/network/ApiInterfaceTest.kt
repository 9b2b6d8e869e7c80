/*
 * Calls the Retrofit API interface built by RemoteDataSource directly against the local store
 * server. One test follows the search endpoint named in the default data. The other checks that a
 * rejected login, wrapped in safeCall, comes back as a Resource.Failure carrying the HTTP status
 * and the server's message.
 */
package app.fennetro.android.network

import android.app.Application
import app.database.schema.safeCall
import app.fennetro.android.TestStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiInterfaceTest {
    private val api = RemoteDataSource().buildApi(ApiInterface::class.java)

    @Test
    fun defaultDataNamesTheEndpointsThatServeTheScreens() = runBlocking {
        // Starts the server and sets store.url before any URL is built for the request.
        TestStore.server
        val defaultData = api.getDefaultData(ApiInventory.BASE_URL_V1 + "/default-data", hashMapOf())
        // The search URL is not fixed in the app: it is read from the default data's
        // api_version_info. Any missing link in that chain throws here.
        val searchUrl = defaultData.api_version_info!!.api_ams_wc_get_search_products!!.apiUrl!!
        val found = api.getSearchProducts(searchUrl, hashMapOf(), hashMapOf("search" to "hoodie"))
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { it.name!!.contains("hoodie", ignoreCase = true) })
    }

    @Test
    fun rejectedCallIsFailureWithTheServersMessage() = runBlocking {
        val loginUrl = TestStore.server.url + "/wc/auth/login"
        // safeCall turns the HTTP error from a wrong password into a result instead of an
        // exception.
        val result = safeCall { api.login(loginUrl, hashMapOf(), hashMapOf("username" to "alice", "password" to "wrong")) }
        // A cast rather than a check: a Success result fails the test with a ClassCastException.
        result as Resource.Failure
        assertEquals(403, result.errorCode)
        assertTrue(result.errorBody!!.message!!.contains("incorrect"))
    }
}
