/*
 * Holds one order in a LiveData so the orders list can set it and a details screen sharing this
 * view model can observe it; it reads null until set.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.models.order.CreateOrderResponse

/** The order the orders list opened, shared with its details screen. */
class OrderDetailsViewModel : ViewModel() {
    val data = MutableLiveData<CreateOrderResponse?>()
}
