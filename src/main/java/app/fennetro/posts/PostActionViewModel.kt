/*
 * Groups payment and order actions, each launched in viewModelScope and delegated to a top-level
 * helper that writes into one of this view model's LiveData fields.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap
import app.fennetro.android.network.models.order.GetOrderDetails
import viewmodel.PaymentMethodRepository

class PostActionViewModel : ViewModel() {

    /**
     * The lateinit fields must be assigned before the matching action runs, or access throws
     * UninitializedPropertyAccessException; for example, checkPaymentMethods needs repository and
     * result, and reloadCoroutine needs repository and pending.
     */
    lateinit var repository: PaymentMethodRepository

    lateinit var result: MutableLiveData<Any?>
    lateinit var status: MutableLiveData<Any?>
    lateinit var error: MutableLiveData<Any?>
    lateinit var pending: MutableLiveData<Any?>
    val orderDetails = MutableLiveData<Any?>()

    fun submitPost(query: String?, token: String, body: HashMap<String, Any?>) = viewModelScope.launch {
        submitPostCoroutine(this@PostActionViewModel, query, body, token)
    }

    /**
     * Builds a LoadOrderDetailsLiveData and invokes it at once inside the launched coroutine.
     */
    fun LoadOrderDetails(url: String, body: GetOrderDetails) = viewModelScope.launch { LoadOrderDetailsLiveData(this@PostActionViewModel, url, body)() }

    fun checkPaymentMethods(url: String) = viewModelScope.launch { loadItemCoroutine(this@PostActionViewModel, url) }

    /**
     * Qualified so that the call names the top-level function rather than this member of the same
     * name.
     */
    fun reloadCoroutine(url: String, token: String) = viewModelScope.launch { app.fennetro.posts.reloadCoroutine(this@PostActionViewModel, url, token) }
}
