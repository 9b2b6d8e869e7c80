package app.fennetro.android.network.models.userProfile

class UserProfileData(
    var id: Long = 0,
    var name: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var billing: Billing? = null,
    var shipping: Shipping? = null,
    var ams_wishlist: ArrayList<String>? = null,
    var ams_bookmarks: ArrayList<Long>? = null,
)
