package viewmodel

import app.fennetro.android.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FetchShippingMethodsContinuation(repository: AccountRepository, url: String, model: ShippingMethodModel) =
    BaseRepository.safeCall { repository.fetchShippingMethods(url, model) }

suspend fun EditAccountProfileContinuation(repository: AccountRepository, url: String, token: String, body: HashMap<String, String>) =
    BaseRepository.safeCall { repository.editAccountProfile(url, token, body) }

suspend fun EditUserProfileContinuation(repository: ProfileEditRepository, url: String, token: String, body: Map<String, Any?>) =
    BaseRepository.safeCall { repository.editUserProfile(url, token, body) }

suspend fun FetchAsyncDashboardContinuation(repository: DashboardRepository, accountId: String) =
    BaseRepository.safeCall { repository.fetchAsyncDashboard(accountId) }

// Room refuses the main thread, so the menu (and its cache) is read on IO.
suspend fun FetchMenuContinuation(repository: MenuRepository, url: String, location: String, preset: Boolean) =
    BaseRepository.safeCall { withContext(Dispatchers.IO) { repository.fetchMenu(url, location, preset) } }

suspend fun CheckCouponContinuation(repository: CouponRepository, url: String) =
    BaseRepository.safeCall { repository.checkCoupon(url) }

suspend fun AdminLogoutContinuation(repository: AdminRepository) =
    BaseRepository.safeCall { repository.performAdminLogout() }

suspend fun AuthRepository.EditShippingAddress(url: String, body: HashMap<String, String>) =
    BaseRepository.safeCall { api.editUserProfile(url, getHeaders(), body) }
