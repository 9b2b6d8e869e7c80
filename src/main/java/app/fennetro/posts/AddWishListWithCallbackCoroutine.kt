/*
 * Builds one AddWishListRequest from the view model's repository and runs it with
 * BaseRepository.execute. It then reports success to the callback and stores the Resource in the
 * shared wishListResult.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.wishlist.AddWishList
import app.fennetro.viewmodel.AddWishListRequest

class AddWishListWithCallbackCoroutine(
    private val storeViewModel: StoreViewModel,
    private val token: String,
    private val wishList: AddWishList,
    private val listName: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = BaseRepository.execute(
            AddWishListRequest(
                storeViewModel.repository,
                listName,
                token,
                wishList
            )
        )
        // Every non-Success result gives false. StoreViewModel reads wishListResult right after
        // run returns, so it must be set before run ends.
        callback(result is Resource.Success)
        storeViewModel.wishListResult.value = result
    }
}
