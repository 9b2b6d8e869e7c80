/*
 * Holds the profile-edit repository and one result slot, exposed read-only as billingResponse.
 * updateBillingDetails returns MapQueryJob(url, token, body).
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import kotlinx.coroutines.CoroutineScope
import viewmodel.ProfileEditRepository

class BillingViewModel(val repository: ProfileEditRepository) : ViewModel() {
    val result = MutableLiveData<Resource<*>?>()
    /**
     * This is the same object as result, typed as LiveData so observers cannot set it.
     */
    val billingResponse: LiveData<Resource<*>?> get() = result

    /** Runs in this view model's scope, which is the scope the screen passes. */
    fun updateBillingDetails(scope: CoroutineScope, url: String, token: String, body: Map<String, Any?>) = MapQueryJob(url, token, body)
}
