/*
 * Supplies the screens' data sources. The aliases map the factory's repository names onto classes
 * in the viewmodel package. Small repository classes wrap ApiInterface calls and add the headers
 * from the base class. DetailsRepository also writes fetched posts and pages into the app
 * database. When offline is set, or when a call throws IOException, it answers from that cache
 * instead. Query maps pass through queryOf, with or without a page number, before they reach the
 * API.
 */
package app.fennetro.android.repository

import app.fennetro.android.network.ApiInterface
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponse
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponseItem
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.queryOf
import viewmodel.toDetailsEntity
import viewmodel.toPageEntity
import viewmodel.toPost

// The names RepositoryViewModelFactory casts to: the repositories the screens pass, under the factory's names.
typealias BaseRepository = app.fennetro.android.base.BaseRepository
typealias SplashRepository = viewmodel.DashboardRepository
typealias MyAppsRepository = viewmodel.AdminRepository
typealias PageListRepository = viewmodel.PageListRepository
/**
 * CustomPageRepository is the same type as PageListRepository, so one instance satisfies a cast to
 * either name.
 */
typealias CustomPageRepository = viewmodel.PageListRepository
typealias PostListRepository = viewmodel.PostListRepository
typealias LoginRepository = viewmodel.AuthRepository
typealias ProfileRepository = viewmodel.ApiOnlyRepository
typealias SettingsRepository = viewmodel.ConfigRepository
typealias WebviewRepository = viewmodel.PageRepository
typealias ProductListRepository = viewmodel.ProductListRepository
typealias ReviewsRepository = viewmodel.ReviewRepository
typealias BillingRepository = viewmodel.ProfileEditRepository
typealias ShippingRepository = viewmodel.AccountRepository
typealias CartRepository = viewmodel.CartRepository2
typealias ApplyCouponRepository = viewmodel.CouponRepository
typealias RewardsRepository = viewmodel.CartRepository
typealias FieldEditorRepository = viewmodel.FieldEditorRepository
typealias AdditionalFieldRepository = viewmodel.ReviewRepository2
typealias PaymentsRepository = viewmodel.PaymentMethodRepository
typealias MyOrdersRepository = viewmodel.OrderRepository
typealias BookmarkRepository = viewmodel.BookmarkRepository
typealias MenuRepository = viewmodel.MenuRepository

// No screen in the tree passes these yet.
class ForgotPasswordRepository(val api: ApiInterface) : BaseRepository()
/**
 * This class and the four after it only hold the API and inherit what BaseRepository gives them.
 */
class CustomSearchRepository(val api: ApiInterface) : BaseRepository()
class HomeRepository(val api: ApiInterface) : BaseRepository()
class CategoryRepository(val api: ApiInterface) : BaseRepository()
class AddressRepository(val api: ApiInterface) : BaseRepository()
class DefaultErrorRepository(val api: ApiInterface) : BaseRepository()

/** Post and page details, kept in the cache; offline or out of reach, the cached ones. */
class DetailsRepository(val api: ApiInterface, val database: AppDatabase) : BaseRepository() {
    /**
     * When true, loadQuery and page skip the network and read the cache at once, by throwing the
     * same IOException that a failed call would.
     */
    var offline = false

    /**
     * Asks for exactly the given ids through the include parameter, one page at a time; nothing
     * from this call is cached.
     */
    suspend fun fetchPosts(url: String, ids: List<Long>, page: Int) = api.getPosts(url, getHeaders(), queryOf(mapOf("include" to ids), page))
    /**
     * Passes the caller's params through as given, adding only the page; this result is not cached
     * either.
     */
    suspend fun related(url: String, params: Map<String, Any?>, page: Int) = api.getPosts(url, getHeaders(), queryOf(params, page))

    /** The posts the query names; out of reach, the cached post params["include"] names. */
    suspend fun loadQuery(url: String, params: HashMap<String, Any?>): PostDetailResponse = try {
        if (offline) throw IOException()
        // After a successful fetch, the posts are stored on the IO dispatcher, and the same
        // response is returned, so the caller gets network data.
        api.getPosts(url, getHeaders(), queryOf(params)).also { withContext(Dispatchers.IO) { database.postDetailsDao().insertPost(it.map { p -> p.toDetailsEntity() }) } }
    } catch (e: IOException) {
        PostDetailResponse().apply {
            // The fallback needs params["include"] to print as one whole number: an include of 42
            // reads cached post 42. A list or a missing value fails toInt() with
            // NumberFormatException, which this catch does not cover.
            withContext(Dispatchers.IO) { addAll(database.postDetailsDao().getPostDetails(params["include"].toString().toInt()).map { it.toPost() }) }
        }
    }

    /** A page's details (the pages URL answers as the posts one does); out of reach, the cached page. */
    suspend fun page(url: String, id: String): PostDetailResponseItem? = try {
        if (offline) throw IOException()
        // Only the first item of the answer is kept and cached as a page entity; an empty answer
        // returns null and caches nothing.
        api.getPosts(url, getHeaders(), hashMapOf("include" to id)).firstOrNull()?.also { database.commonDao().insertPageDetails(it.toPageEntity()) }
    } catch (e: IOException) {
        // Offline, this returns the first cached page stored under this id, turned back into a
        // post item, or null if none is stored.
        database.commonDao().getPageDetails(id).firstOrNull()?.toPost()
    }

    /** The ids of the posts the store returns. */
    suspend fun fetchPostsFor(url: String, token: String, params: HashMap<String, Any?>) =
        ArrayList<Number>(api.getPosts(url, getHeaders(token.ifEmpty { null }), queryOf(params)).map { it.id })
}

/**
 * Fetches product variations and products by id, without caching.
 */
class ProductDetailsRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchVariations(url: String) = api.getProductVariations(url, getHeaders())
    /**
     * The ids travel as the include parameter, one page at a time.
     */
    suspend fun fetchProducts(url: String, ids: List<Int>, page: Int) = api.getProducts(url, getHeaders(), queryOf(mapOf("include" to ids), page))
}

/**
 * Fetches product categories for the given query, without caching.
 */
class ProductCategoryRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchCategories(url: String, params: Map<String, Any?>) = api.getCategories(url, getHeaders(), queryOf(params))
}
