/*
 * A coupon as the store describes it, with its amounts kept as strings, plus youSaved, a number
 * that starts at zero.
 */
package app.fennetro.android.network.models.cart

class CouponModelElement(
    var code: String? = null,
    var amount: String? = null,
    var discount_type: String? = null,
    var minimum_amount: String? = null,
    var maximum_amount: String? = null,
    var individual_use: Boolean? = null,
    var youSaved: Double = 0.0,
) {
    /** A coupon is its code: the same code fetched again is the coupon already applied. */
    override fun equals(other: Any?) = other is CouponModelElement && other.code == code
    /**
     * The hash follows equals and uses only code. A null code hashes to 0, so two coupons without
     * a code are equal.
     */
    override fun hashCode() = code.hashCode()
}
