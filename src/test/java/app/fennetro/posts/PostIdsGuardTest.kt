/*
 * Checks that PostIdsUpdater refuses a second request for the same post ids while the first is in
 * flight. Both calls run in the view model's scope against a private store server. The first
 * call's request is pending when the second is refused at once with false. The first then ends
 * with true, clears inFlightIds and delivers the ids, after which a new call is no longer refused.
 */
package app.fennetro.posts

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.repository.DetailsRepository
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storeserver.StoreServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostIdsGuardTest {
    @Test
    fun postsInFlightRefuseASecondRequestUntilTheFirstEnds() {
        // A server of its own rather than TestStore's, stopped in finally so no port stays bound
        // after the test.
        val server = StoreServer.start(File("stubs/storeserver/shop.json"))
        try {
            val vm = PostsViewModel(DetailsRepository(RemoteDataSource().buildApi(ApiInterface::class.java), AppDatabase.getInstance(ApplicationProvider.getApplicationContext())))
            val results = ArrayList<Boolean>()
            var ids: ArrayList<Number>? = null
            // Each call launches in viewModelScope, which starts on the main thread. The refusal
            // is therefore recorded before launch returns, while the network call suspends.
            fun load() = vm.viewModelScope.launch {
                PostIdsUpdater(hashMapOf("post_ids" to arrayListOf(1, 2)), { results.add(it) }, vm, "${server.url}/wp/posts", "", { ids = it }).run()
            }
            load()
            load()
            // Only the second call has reported so far. Its false shows it was turned away while
            // the first was still running.
            assertEquals(listOf(false), results)
            val end = System.currentTimeMillis() + 10_000
            // Drains the main looper until the first call reports, for at most ten seconds.
            while (results.size < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(listOf(false, true), results)
            assertTrue(ids!!.isNotEmpty())
            // The finished request released its ids, so inFlightIds is empty again.
            assertTrue(vm.inFlightIds.isEmpty())
            load()
            // Right after the third launch nothing has been added. Unlike the second call it was
            // not refused, because the ids were no longer in flight.
            assertEquals(listOf(false, true), results)
        } finally {
            server.stop()
        }
    }
}
