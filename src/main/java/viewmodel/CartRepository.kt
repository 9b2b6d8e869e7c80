/*
 * Repository subclass that exposes an ApiInterface as apiService for the rewards and discount
 * calls.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class CartRepository(
    val apiService: ApiInterface
) : BaseRepository()
