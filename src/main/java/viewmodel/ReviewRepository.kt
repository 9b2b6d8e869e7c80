/*
 * Repository subclass that exposes an ApiInterface as api for the review listing, rating and
 * submission calls.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class ReviewRepository(
    val api: ApiInterface
) : BaseRepository()
