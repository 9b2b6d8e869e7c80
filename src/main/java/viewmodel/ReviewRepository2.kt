/*
 * Repository subclass whose module-internal apiService serves the profile edit, cookie and
 * registration calls.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class ReviewRepository2(
    internal val apiService: ApiInterface
) : BaseRepository()
