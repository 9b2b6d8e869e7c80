/*
 * Stores two cart lines with quantities "2" and "3" through ApiData. CartViewModel then rebuilds
 * its count from storage, and the test waits for the count to arrive on its LiveData. The expected
 * count is the sum of the stored quantities, 2 + 3 = 5, not the number of lines.
 */
package app.fennetro.posts

import android.app.Application
import android.os.Looper
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartTotalTest {
    @Test
    fun cartCountIsTheSumOfTheStoredQuantities() {
        val app = RuntimeEnvironment.getApplication()
        listOf("2", "3").forEachIndexed { i, q ->
            ApiData.getInstance().addCartProduct(app, CartProductItem().apply { id = i + 1L; quantity = q })
        }
        val vm = CartViewModel(app)
        vm.syncCart(app)
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds, draining the main looper each round so posted LiveData
        // updates are delivered. A count that never arrives stays null and fails the equality
        // below.
        while (vm.countLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(5, vm.countLiveData.value)
    }
}
