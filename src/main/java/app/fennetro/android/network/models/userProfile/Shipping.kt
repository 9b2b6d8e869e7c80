/*
 * Carries a shipping address and phone number as mutable text fields, each empty by default so an
 * unset field is never null.
 */
package app.fennetro.android.network.models.userProfile

class Shipping(
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var company: String = "",
    var country: String = "",
    var first_name: String = "",
    var last_name: String = "",
    var postcode: String = "",
    var state: String = "",
    var phone: String = "",
)
