/*
 * A coupon code and amount, both strings and empty by default.
 */
package app.fennetro.android.network.models.shipping

class Coupons(var code: String = "", var amount: String = "")
