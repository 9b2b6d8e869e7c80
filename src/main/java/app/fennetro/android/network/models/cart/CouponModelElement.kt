package app.fennetro.android.network.models.cart

class CouponModelElement(
    var code: String? = null,
    var amount: String? = null,
    var discount_type: String? = null,
    var minimum_amount: String? = null,
    var maximum_amount: String? = null,
    var individual_use: Boolean? = null,
    var youSaved: Double = 0.0,
)
