/*
 * Launches a coroutine that checks a coupon code and posts the outcome to the view model's result.
 */
package app.fennetro.posts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.CheckCouponContinuation

fun ApplyCouponViewModel.SimpleFetchJob(
    couponCode: String,
) = viewModelScope.launch {
    result.value = viewmodel.CheckCouponContinuation(repository, couponCode)
}
