/*
 * Buffers checkout address edits and applies them later. The update methods queue (isBilling, id,
 * value) triples, ensureLatestFields replays them in order into billingFields and shippingFields,
 * and updateUserField sends those maps to the profile API. Edits not yet replayed are not sent, so
 * call ensureLatestFields first. The remaining properties are form state and result slots the
 * checkout screens share.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import home.UpdateField
import kotlinx.coroutines.launch
import viewmodel.ProfileEditRepository
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.UserProfileData

/** The checkout address form: what the user typed, shared by the checkout screens. */
class FieldsViewModel(application: Application) : AndroidViewModel(application) {
    val guestVisible = MutableLiveData<Boolean>()
    val addressUpdated = MutableLiveData<Boolean>()
    val profileSaved = MutableLiveData<Boolean>()
    val valid = MutableLiveData<Boolean>()
    val fieldsResponse = MutableLiveData<Resource<*>?>()
    val loginResponse = MutableLiveData<Resource<*>?>()
    val authCookiesResponse = MutableLiveData<Resource<*>?>()

    val billingFields = HashMap<String, Any?>()
    val shippingFields = HashMap<String, Any?>()
    /**
     * One queue serves both update methods, so billing and shipping edits keep a single common
     * order.
     */
    private val pending = ArrayList<Triple<Boolean, String, Any?>>()

    var isLoggedIn = false
    var userProfileData: UserProfileData? = null
    var countries: List<Any?>? = null
    var localBillingData: Billing? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var address: String? = null
    var address2: String? = null
    var addressLine: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var postcode: String? = null

    fun updateBillingField(id: String, value: Any?) {
        // Only queued; billingFields stays unchanged until ensureLatestFields runs.
        pending.add(Triple(true, id, value))
    }

    fun updateShippingField(id: String, value: Any?) {
        pending.add(Triple(false, id, value))
    }

    /** Applies the edits in the order they were made. */
    fun ensureLatestFields() {
        // In-order replay means the last edit per key wins. For example, billing "city" set to "A"
        // and then "B" leaves billingFields["city"] equal to "B".
        pending.forEach { (billing, id, value) -> (if (billing) billingFields else shippingFields)[id] = value }
        // Cleared after replay so a later call does not reapply the same edits.
        pending.clear()
    }

    /** Saves the typed billing and shipping fields on the signed-in user's profile; the callback gets the new profile, or null. */
    fun updateUserField(field: UpdateField, done: (UserProfileData?) -> Unit) = viewModelScope.launch {
        // Login and profile URL both come from ApiData's stored data. If either is null, no
        // request is made and done receives null.
        val login = ApiData.getInstance().getLoginData(getApplication())
        val url = ApiData.getInstance().getDefaultData(getApplication()).api_version_info?.api_ams_wc_get_user_profile?.apiUrl
        // Keys lose their billing_ or shipping_ prefix, so billing_city is sent as city under
        // "billing", and keys without the prefix are sent unchanged. The authorization value is
        // token_type and access_token joined by a space.
        val result = if (login == null || url == null) null else BaseRepository.safeCall {
            ProfileEditRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
                .editUserProfile(url, "${login.token_type} ${login.access_token}", mapOf("billing" to billingFields.mapKeys { it.key.removePrefix("billing_") }, "shipping" to shippingFields.mapKeys { it.key.removePrefix("shipping_") }))
        }
        // Any non-Success Resource, or a skipped request, gives null; done runs on
        // viewModelScope's main dispatcher.
        done((result as? Resource.Success)?.value)
    }
}
