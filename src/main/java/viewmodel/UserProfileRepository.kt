/*
 * Loads one user's profile. The headers are built from the supplied token through the inherited
 * getHeaders(bearerToken = ...).
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface

class UserProfileRepository(private val apiInterface: ApiInterface) : BaseRepository() {
    suspend fun fetchUserProfile(userId: String, token: String) = apiInterface.getUserProfile(userId, getHeaders(bearerToken = token))
}
