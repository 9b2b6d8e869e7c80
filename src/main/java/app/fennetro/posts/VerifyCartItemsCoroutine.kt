/*
 * Sends the cart items and cart token as one verification request through BaseRepository.execute.
 * It stores the returned Resource in the cart view model's result LiveData.
 */
package app.fennetro.posts

import repository.BaseRepository
import app.fennetro.android.network.models.cart.VerifyCartItems
import app.fennetro.viewmodel.VerifyCartItemsRequest

class VerifyCartItemsCoroutine(
    private val source: CartViewModel2,
    private val items: VerifyCartItems,
    private val cartToken: String
) {
    suspend fun run() {
        source.result.value =
            BaseRepository.execute(
                VerifyCartItemsRequest(
                    source.repository,
                    items,
                    cartToken
                )
            )
    }
}
