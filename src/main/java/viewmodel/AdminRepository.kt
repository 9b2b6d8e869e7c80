/*
 * Sends the admin app-list and logout requests. Both use a header map that this class builds
 * itself instead of the base getHeaders().
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiInterface
import java.util.HashMap

class AdminRepository( private val api: ApiInterface,) : BaseRepository() {

    /**
     * A new map is built on each call, and API.AMSAdminToken is read at that moment. A token that
     * changes between calls is used by the next request.
     */
    private fun buildAdminHeaders() = HashMap<String, String>().apply {
        this["Authorization"] = "Bearer ${API.AMSAdminToken}"
        this["key"] = "YOUR_API_KEY"
        this["Content-Type"] = "application/json"
        this["X-App-Device-Type"] = "Android"
    }

    suspend fun fetchApps(queryParams: HashMap<String, String>) =
        api.fetchApps(buildAdminHeaders(), queryParams)

    suspend fun performAdminLogout() = api.performAdminLogout(buildAdminHeaders())
}
