/*
 * Turns the billing library's product-details answer into a (found, details) pair and routes the
 * outcomes of two purchase checks to the screens that follow. ComposeResults gets the store reply
 * through the billing listener, takes the first product and launches on the product page's
 * lifecycle scope, so the follow-up runs only while that fragment's lifecycle is alive. The
 * wishlist outcomes are suspend lambdas over a coroutine scope; the home-card outcomes are plain
 * functions. Both open a product page, the address form or login, and a home source id that is not
 * a number becomes product_id 0.
 */
package home

import app.fennetro.android.network.Resource
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import coroutines.SuspendBlock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The store's answer about an in-app product, handed on as (found, details). */
class ComposeResults(
    private val onResult: CheckoutLaunchAction,
    private val fragment: ProductDetailsFragment,
    private val kind: Int,
    private val productId: String
) : ProductDetailsResponseListener {
    /**
     * Only the first entry of details is used. An empty list gives (false, null) without looking
     * at the result code, so a failed query and an unknown product both read as not found. The
     * match coroutine gets the product id to compare against.
     */
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        val product = details.firstOrNull()
        fragment.lifecycleScope.launch { if (product == null) onResult(Pair(false, null)) else PurchaseMatchCoroutine(productId, product, onResult)(this) }
    }
}

/** A product that is not sold in the app store: it is no in-app purchase. */
class ProductCheckLambda(private val callback: (Boolean) -> Unit, completion: Continuation<*>?) :
    SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * create returns a fresh instance bound to the new continuation but keeping the same callback;
     * invoke ignores both arguments and runs the body at once.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> = ProductCheckLambda(callback, completion)
    override fun invoke(p1: Any?, p2: Any?): Any? = invokeSuspend(Unit)
    /**
     * The body always reports false, whatever value it is resumed with.
     */
    override fun invokeSuspend(result: Any?): Any? = callback(false)
}

/** Outcomes of the wishlist's purchase check (BillingCheckCallback). */
class BillingSuccessCoroutine(private val fragment: WishListFragment, private val productId: String, private val result: Pair<Boolean, String?>) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Wraps productId in Resource.Success and passes it to a WishListObserver of kind 3 built for
     * the same fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) = WishListObserver(3, fragment)(Resource.Success(productId))
}

class BillingPhoneMissingCoroutine(private val fragment: WishListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.addFragment(BillingDetailsFragment2())
}

class BillingMissingCoroutine(private val fragment: WishListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.addFragment(BillingDetailsFragment2())
}

class UncheckedBillingCoroutine(private val fragment: WishListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.addFragment(LoginFragment())
}

class BillingErrorCoroutine(private val onFailure: FailureHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onFailure(false)
}

/** Outcomes of the home cards' purchase check (BillingCheckHandler). */
fun checkBillingFieldsCoroutine(fragment: HomeFragment, source: String, result: Pair<Boolean?, Any?>) =
    fragment.addFragment(ProductDetailsFragment().apply { arguments = androidx.core.os.bundleOf("product_id" to (source.toLongOrNull() ?: 0L)) })

/**
 * The phone-missing and details-missing outcomes open the same address form
 * (BillingDetailsFragment2) on home, just as they do on the wishlist.
 */
fun promptBillingCoroutine(fragment: HomeFragment) = fragment.addFragment(BillingDetailsFragment2())

fun billingMissingCoroutine(fragment: HomeFragment) = fragment.addFragment(BillingDetailsFragment2())

fun showLoginCoroutine(fragment: HomeFragment) = fragment.addFragment(LoginFragment())
