/*
 * Suspend helpers that each hand one repository call to BaseRepository.safeCall and return what
 * safeCall returns. EditShippingAddress is an AuthRepository extension that sends the address body
 * through editUserProfile with the default headers. FetchMenuContinuation alone moves its work to
 * Dispatchers.IO.
 */
package viewmodel

import app.fennetro.android.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the caller's dispatcher, as do all the others except FetchMenuContinuation.
 */
suspend fun FetchShippingMethodsContinuation(repository: AccountRepository, url: String, model: ShippingMethodModel) =
    BaseRepository.safeCall { repository.fetchShippingMethods(url, model) }

/**
 * Takes a body of string values only, where EditUserProfileContinuation accepts any values, nulls
 * included.
 */
suspend fun EditAccountProfileContinuation(repository: AccountRepository, url: String, token: String, body: HashMap<String, String>) =
    BaseRepository.safeCall { repository.editAccountProfile(url, token, body) }

suspend fun EditUserProfileContinuation(repository: ProfileEditRepository, url: String, token: String, body: Map<String, Any?>) =
    BaseRepository.safeCall { repository.editUserProfile(url, token, body) }

suspend fun FetchAsyncDashboardContinuation(repository: DashboardRepository, accountId: String) =
    BaseRepository.safeCall { repository.fetchAsyncDashboard(accountId) }

suspend fun CheckCouponContinuation(repository: CouponRepository, url: String) =
    BaseRepository.safeCall { repository.checkCoupon(url) }

suspend fun AdminLogoutContinuation(repository: AdminRepository) =
    BaseRepository.safeCall { repository.performAdminLogout() }

suspend fun AuthRepository.EditShippingAddress(url: String, body: HashMap<String, String>) =
    BaseRepository.safeCall { api.editUserProfile(url, getHeaders(), body) }

// Off the main thread: fetchMenu reads and writes the Room cache.
suspend fun FetchMenuContinuation(repository: MenuRepository, url: String, location: String, preset: Boolean) =
    withContext(Dispatchers.IO) { BaseRepository.safeCall { repository.fetchMenu(url, location, preset) } }
