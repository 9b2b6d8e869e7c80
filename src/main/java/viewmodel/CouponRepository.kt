/*
 * Checks a coupon code through the API. The request uses the base repository's default headers.
 */
package viewmodel

import app.fennetro.android.base.BaseRepository
import app.fennetro.android.network.ApiInterface

class CouponRepository(
    private val api: ApiInterface
) : BaseRepository() {
    suspend fun checkCoupon(couponCode: String) = api.checkCoupon(couponCode, getHeaders())
}
