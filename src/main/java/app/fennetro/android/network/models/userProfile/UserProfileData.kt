/*
 * Holds a user's profile read-only: id, names, email, optional billing and shipping addresses,
 * wishlist and bookmark lists, and a rewards points balance that defaults to zero.
 */
package app.fennetro.android.network.models.userProfile

class UserProfileData(
    val id: Long = 0,
    val name: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String = "",
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val ams_wishlist: ArrayList<String>? = null,
    val ams_bookmarks: ArrayList<Long>? = null,
    val ams_rewards_points_balance: Int = 0,
)
