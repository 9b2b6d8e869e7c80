/*
 * Pairs a cart product with its quantity and base price, and collects the applied coupons together
 * with the price they yield.
 */
package app.fennetro.android.network.models.cart

import app.fennetro.android.network.models.asyncDashboard.Value

/** A cart product with the coupons applied to it. */
class CouponsAppliedProduct(var value: Value, var quantity: Int, var basePrice: Double, var visible: Boolean) {
    var discountedPrice = 0.0
    var coupons = ArrayList<CouponProperties>()

    /**
     * Resets the product to no coupons; discountedPrice goes back to 0.0, its starting value, not
     * to basePrice.
     */
    fun removeAllCoupons() {
        coupons.clear()
        discountedPrice = 0.0
    }

    class CouponProperties(var code: String? = null, var type: String? = null, var amount: String = "0")
}
