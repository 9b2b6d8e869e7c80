/*
 * Sends one wish-list add request through BaseRepository.execute. It reports success as a Boolean
 * to the callback, then publishes the full Resource on the view model's wishListResult.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.wishlist.AddWishList
import app.fennetro.viewmodel.AddWishListRequestWithUrl

class AddWishListCoroutine2(
    private val storeViewModel: StoreViewModel,
    private val url: String,
    private val wishList: AddWishList,
    private val listName: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = BaseRepository.execute(
            AddWishListRequestWithUrl(
                storeViewModel.repository,
                url,
                listName,
                wishList
            )
        )
        // The callback runs before wishListResult changes, and any result other than
        // Resource.Success gives false, not only Failure.
        callback(result is Resource.Success)
        storeViewModel.wishListResult.value = result
    }
}
