/*
 * Pairs a CouponRepository with one result slot that outside code sets and the coupon screen
 * observes.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import viewmodel.CouponRepository

class ApplyCouponViewModel(val repository: CouponRepository) : ViewModel() {
    val result = MutableLiveData<Resource<*>?>()
}
