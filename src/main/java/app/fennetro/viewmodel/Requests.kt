/*
 * Each class wraps one repository call as a parameterless suspend function, so a caller can hold
 * it and invoke it later. Repository, URL and payload are fixed at construction, and headers are
 * built only when the call is invoked.
 */
package app.fennetro.viewmodel

import app.fennetro.android.network.models.cart.VerifyCartItems
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.wishlist.AddWishList
import viewmodel.CartRepository2
import viewmodel.PostListRepository
import viewmodel.ProductListRepository

// Each request is one ApiInterface call, run by BaseRepository.execute.

class AddWishListRequestWithUrl(
    private val repository: ProductListRepository, private val url: String, private val token: String, private val wishList: AddWishList
) : suspend () -> List<String> {
    /**
     * Headers are built with the token, so the call goes out for that user.
     */
    override suspend fun invoke() = repository.api.postWishlistAdd(url, repository.getHeaders(token), wishList)
}

class AddWishListRequest(
    private val repository: ProductListRepository, private val token: String, private val url: String, private val wishList: AddWishList
) : suspend () -> List<String> {
    /**
     * Sends the wish list to postWishlistRemove with token headers. The constructor takes token
     * before url, unlike AddWishListRequestWithUrl.
     */
    override suspend fun invoke() = repository.api.postWishlistRemove(url, repository.getHeaders(token), wishList)
}

class IapPurchaseRequest(
    private val repository: ProductListRepository, private val url: String, private val model: IAPModel
) : suspend () -> Any {
    /**
     * Headers are built without a token.
     */
    override suspend fun invoke(): Any = repository.api.verifyIAPPurchase(url, repository.getHeaders(), model)
}

class LoadDetailRequest(private val repository: PostListRepository, private val url: String) : suspend () -> Any {
    /**
     * An empty query map is passed, so only what the URL carries is sent.
     */
    override suspend fun invoke(): Any = repository.api.getPosts(url, repository.getHeaders(), HashMap())
}

class LoadListRequest(private val repository: PostListRepository, private val url: String) : suspend () -> Any {
    /**
     * Same as LoadDetailRequest, but calls getTaxonomies.
     */
    override suspend fun invoke(): Any = repository.api.getTaxonomies(url, repository.getHeaders(), HashMap())
}

class LoadPostsRequest(private val repository: CartRepository2, private val url: String) : suspend () -> Any {
    /**
     * Calls getProducts on the cart repository with an empty query map.
     */
    override suspend fun invoke(): Any = repository.api.getProducts(url, repository.getHeaders(), HashMap())
}

class FetchPostsByIdsCoroutine(
    private val repository: PostListRepository, private val url: String, private val token: String, private val params: HashMap<String, Any>
) : suspend () -> ArrayList<Any?> {
    /**
     * Calls the repository's loadPostsCall rather than the api directly, so the token goes to that
     * method.
     */
    override suspend fun invoke() = repository.loadPostsCall(url, token, params)
}

class VerifyCartItemsRequest(
    private val repository: CartRepository2, private val items: VerifyCartItems, private val url: String
) : suspend () -> Any {
    /**
     * Headers are built without a token.
     */
    override suspend fun invoke(): Any = repository.api.postVerifyCartItems(url, repository.getHeaders(), items)
}
