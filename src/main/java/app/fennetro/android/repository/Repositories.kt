package app.fennetro.android.repository

import app.fennetro.android.network.ApiInterface
import viewmodel.queryOf

// The names RepositoryViewModelFactory casts to: the repositories the screens pass, under the factory's names.
typealias BaseRepository = app.fennetro.android.base.BaseRepository
typealias SplashRepository = viewmodel.DashboardRepository
typealias MyAppsRepository = viewmodel.AdminRepository
typealias PageListRepository = viewmodel.PageListRepository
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

// No screen in the tree passes these yet.
class ForgotPasswordRepository(val api: ApiInterface) : BaseRepository()
class CustomSearchRepository(val api: ApiInterface) : BaseRepository()
class HomeRepository(val api: ApiInterface) : BaseRepository()
class CategoryRepository(val api: ApiInterface) : BaseRepository()
class AddressRepository(val api: ApiInterface) : BaseRepository()
class DefaultErrorRepository(val api: ApiInterface) : BaseRepository()

class DetailsRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchPosts(url: String, ids: List<Long>, page: Int) = api.getPosts(url, getHeaders(), queryOf(mapOf("include" to ids), page))
    suspend fun loadQuery(url: String, params: HashMap<String, Any?>) = api.getPosts(url, getHeaders(), queryOf(params))
    /** The ids of the posts the store returns. */
    suspend fun fetchPostsFor(url: String, token: String, params: HashMap<String, Any?>) =
        ArrayList<Number>(api.getPosts(url, getHeaders(token.ifEmpty { null }), queryOf(params)).map { it.id })
}

class ProductDetailsRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchVariations(url: String) = api.getProductVariations(url, getHeaders())
    suspend fun fetchProducts(url: String, ids: List<Int>, page: Int) = api.getProducts(url, getHeaders(), queryOf(mapOf("include" to ids), page))
}

class ProductCategoryRepository(val api: ApiInterface) : BaseRepository() {
    suspend fun fetchCategories(url: String, params: Map<String, Any?>) = api.getCategories(url, getHeaders(), queryOf(params))
}
