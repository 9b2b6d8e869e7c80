/*
 * A billing address and contact, where every field is a non-null string that starts empty.
 * CustomCheckoutField reads these fields by their JSON property names, so renaming one stops the
 * matching checkout field from being prefilled.
 */
package app.fennetro.android.network.models.userProfile

class Billing(
    var first_name: String = "",
    var last_name: String = "",
    var company: String = "",
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var state: String = "",
    var postcode: String = "",
    var country: String = "",
    var email: String = "",
    var phone: String = "",
)
