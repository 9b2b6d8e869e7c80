package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface

/**
 * Holds an ApiInterface but exposes no calls of its own.
 */
class ReviewRepository2(private val apiInterface: ApiInterface) : BaseRepository() {

}
