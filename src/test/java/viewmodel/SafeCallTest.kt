/*
 * A Robolectric test that a coupon check against a StoreServer, started from shop.json, for an
 * unknown code gives Resource.Failure with HTTP 404 and the store's message. The plain Application
 * class replaces the app's own. The server is stopped in finally.
 */
package viewmodel

import android.app.Application
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.Resource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storeserver.StoreServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeCallTest {
    @Test
    fun storeErrorBecomesFailureWithItsMessage() {
        val server = StoreServer.start(File("stubs/storeserver/shop.json"))
        try {
            val repository = CouponRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
            val result = runBlocking { CheckCouponContinuation(repository, "${server.url}/wc/coupons?code=NOPE") }
            // The cast fails the test with a ClassCastException if the call gives anything other
            // than a Failure.
            result as Resource.Failure
            assertEquals(404, result.errorCode)
            assertEquals("Coupon \"NOPE\" does not exist!", result.errorBody?.message)
        } finally {
            server.stop()
        }
    }
}
