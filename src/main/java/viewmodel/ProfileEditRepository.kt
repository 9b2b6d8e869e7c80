/*
 * Sends a profile edit with bearer-token headers. The body is Map<String, Any?>, so values may be
 * non-strings or null, unlike the HashMap<String, String> body AccountRepository sends.
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface
import java.util.HashMap

class ProfileEditRepository(
    private val apiInterface: ApiInterface
) : BaseRepository() {
    suspend fun editUserProfile(userId: String, bearerToken: String, requestBody: Map<String, Any?>) =
        apiInterface.editUserProfile(userId, getHeaders(bearerToken = bearerToken), requestBody)
}
